/*
 * Builder subclass of sr; each of its two constructors passes the base class the instance returned
 * by cj.x().
 */
package unnamed;

/** Builder of {@link com.google.android.gms.internal.ads.cj} */
public final class AdsMessageBuilder extends com.google.android.gms.internal.ads.sr<com.google.android.gms.internal.ads.cj, AdsMessageBuilder>{

    public AdsMessageBuilder() {
        super(com.google.android.gms.internal.ads.cj.x());
    }

    public AdsMessageBuilder(com.google.android.gms.internal.ads.x6 source) {
        super(com.google.android.gms.internal.ads.cj.x());
    }
}
