package unnamed;

/** Holds the source that {@link FlagSupplier} reads {@link ClientFlags#longFlag} through. */
public final class FlagHolder {
    public static final ValueSupplier<FlagSource> instance = () -> ClientFlags.longFlag::get;
}
