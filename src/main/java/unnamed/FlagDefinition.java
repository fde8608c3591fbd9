package unnamed;

/** A flag, read through get(). */
public interface FlagDefinition<T> {
    T get();
}
