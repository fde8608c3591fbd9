package unnamed;

/**
 * Hands out a value on request; implementations write get(). provide() answers the same value,
 * typed as the caller takes it, since the bindings pass providers around untyped.
 */
public interface ValueProvider<T> {
    T get();

    @SuppressWarnings("unchecked")
    default <R> R provide() {
        return (R) get();
    }
}
