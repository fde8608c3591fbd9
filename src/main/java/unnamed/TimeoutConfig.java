/*
 * Shares one static ConfigKey for a timeout of one minute.
 */
package unnamed;

public final class TimeoutConfig {
    /** Milliseconds. */
    public static final ConfigKey<Long> defaultTimeout = new ConfigKey<>(60000L);
}
