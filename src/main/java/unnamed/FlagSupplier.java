/*
 * Reads FlagHolder.instance on each call and unwraps two get levels, so it reflects the holder's
 * current value.
 */
package unnamed;

public final class FlagSupplier implements FlagSource {
    public static final FlagSource INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        return FlagHolder.instance.get().get();
    }
}
