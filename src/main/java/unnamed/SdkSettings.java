package unnamed;

/** The process-wide settings; AdFlags.initialize creates them. */
public final class SdkSettings {
    public static SdkSettings instance;
    public final PrimaryConfig config = new PrimaryConfig();
}
