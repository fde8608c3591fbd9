package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The settings in force: a value set in values, else the key's default. */
public final class PrimaryConfig {
    public final Map<ConfigKey<?>, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(ConfigKey<T> key) {
        Object value = values.get(key);
        return value != null ? (T) value : key.defaultValue;
    }
}
