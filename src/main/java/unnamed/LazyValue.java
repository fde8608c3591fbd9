package unnamed;

/** A value computed on its first get() and kept. */
public interface LazyValue<T> extends ValueProvider<T> {
}
