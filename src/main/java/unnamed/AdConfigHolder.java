package unnamed;

/** Holds the lock that guards the ads settings. */
public final class AdConfigHolder {
    public final Object lock = new Object();
}
