package unnamed;

/** A load that a {@link Loader} runs for one {@link com.google.android.gms.internal.ads.i}. */
public final class LoadTask<T extends com.google.android.gms.internal.ads.i> {
}
