/*
 * Defines the measurement client's long flag under the measurement package's URI, with a default
 * of 0.
 */
package unnamed;

/** The measurement client's flags. */
public final class ClientFlags {
    public static final FlagDefinition<Long> longFlag =
        new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).createFlag("measurement.client.long_flag", 0L);
}
