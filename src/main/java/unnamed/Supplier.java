package unnamed;

/**
 * A ValueProvider that may be written through either name: an implementation overrides one of
 * get() and provide(), and the other answers through it.
 */
public interface Supplier<T> extends ValueProvider<T> {
    @Override
    default T get() {
        return provide();
    }
}
