/*
 * Mapper that ignores its input and always returns xi.f(null); one shared instance is kept
 * statically.
 */
package unnamed;

public final class NullResultMapper implements com.google.android.gms.internal.ads.am {
    public static final com.google.android.gms.internal.ads.am instance = new NullResultMapper();

    @Override
    public final FutureResult zza(Object obj) {
        return com.google.android.gms.internal.ads.xi.f(null);
    }
}
