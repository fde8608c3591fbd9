package unnamed;

import android.content.Context;

public final class AdFlags {
    public static final ConfigKey<Boolean> listeningListEnabled = new ConfigKey<>(false);
    /** A JSON object of string arrays. */
    public static final ConfigKey<String> listeningList = new ConfigKey<>("{}");
    public static final ConfigKey<Boolean> useCachedStore = new ConfigKey<>(false);
    public static final ConfigKey<Boolean> npaEnabled = new ConfigKey<>(false);
    public static final ConfigKey<Boolean> npaOverride = new ConfigKey<>(false);
    /** Milliseconds. */
    public static final ConfigKey<Long> sessionGapLimit = new ConfigKey<>(60000L);

    /** Creates the settings, with every key at its default, the first time. */
    public static synchronized void initialize(Context context) {
        if (SdkSettings.instance == null) {
            SdkSettings.instance = new SdkSettings();
        }
    }
}
