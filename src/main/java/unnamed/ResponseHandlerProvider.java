package unnamed;

/** Provides the response handler that pairs the clock with the npa controller. */
public interface ResponseHandlerProvider extends ValueProvider<com.google.android.gms.internal.ads.kf> {
}
