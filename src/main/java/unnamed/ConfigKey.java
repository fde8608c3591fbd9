package unnamed;

/** A setting with its default; its current value is the one SdkSettings holds. */
public final class ConfigKey<T> {
    public final T defaultValue;

    public ConfigKey(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return SdkSettings.instance.config.get(this);
    }

    public T value() {
        return get();
    }
}
