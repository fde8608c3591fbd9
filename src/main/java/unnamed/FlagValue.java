package unnamed;

/** A named flag: its default until a value is set. */
public final class FlagValue<T> implements FlagDefinition<T> {
    public final String name;
    public final T defaultValue;
    private volatile T value;

    public FlagValue(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public T get() {
        T current = value;
        return current != null ? current : defaultValue;
    }

    public void set(T value) {
        this.value = value;
    }
}
