/*
 * Wraps its input, cast to String, in a new TokenRequest with the constant 3; any non-string input
 * fails the cast.
 */
package unnamed;

public final class StringToTokenMapper implements com.google.android.gms.internal.ads.ij {
    public static final com.google.android.gms.internal.ads.ij instance = new StringToTokenMapper();

    @Override
    public final Object apply(Object obj) {
        return new TokenRequest((String) obj, 3);
    }
}
