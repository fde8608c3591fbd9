package unnamed;

/** Asks its delegate once, on the first get(), and hands the same value to every later caller. */
public final class CachingProvider<T> implements LazyValue<T> {
    public static final Object UNSET = new Object();
    private final ValueProvider<T> delegate;
    private volatile Object value = UNSET;

    public CachingProvider(ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = delegate.get();
                    value = result;
                }
            }
        }
        return (T) result;
    }
}
