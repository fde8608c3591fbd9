package unnamed;

public interface StateChangeListener {
    /** active: whether the app has become active. */
    void onStateChanged(boolean active);
}
