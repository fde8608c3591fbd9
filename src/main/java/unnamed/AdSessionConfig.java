/*
 * Holds one setting, decrementEnabled, which is false unless SdkSettings holds another value.
 */
package unnamed;

public final class AdSessionConfig {
    public static final ConfigKey<Boolean> decrementEnabled = new ConfigKey<>(false);
}
