/*
 * Defines measurement session flags under the measurement package's flag namespace, each
 * defaulting to true. Only check_on_reset_and_enable2 is kept in a field and read by
 * shouldCheckOnResetAndEnable. The other two are created in the static block without being stored.
 * isAvailable returns true.
 */
package unnamed;

public final class SessionFlags implements SessionFlagSource {
    public static final FlagValue<Boolean> checkOnResetAndEnable;

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        checkOnResetAndEnable = factory.createFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        factory.createFlag("measurement.client.sessions.check_on_startup", true);
        factory.createFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean shouldCheckOnResetAndEnable() {
        // Reads the flag on each call rather than caching its value.
        return checkOnResetAndEnable.get();
    }
}
