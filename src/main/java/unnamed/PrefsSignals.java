package unnamed;

/** Preference signals, with the variant of the task that produced them and the factory's source. */
public final class PrefsSignals {
    public final int variant;
    public final Object source;

    public PrefsSignals(int variant, Object source) {
        this.variant = variant;
        this.source = source;
    }
}
