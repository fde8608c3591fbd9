/*
 * Requests signals from signalSource and keeps the future for their result in signalFuture,
 * handing that same future to both listeners on the request.
 */
package unnamed;

public final class AdSignalLoader {

    public FutureResult<AdSignals> signalFuture;

    public final SignalSource signalSource;

    public AdSignalLoader(SignalSource signalSource) {
        this.signalSource = signalSource;
    }

    public final void load() {
        if (signalFuture == null) {
            com.google.android.gms.internal.ads.sd<AdSignals> future = new com.google.android.gms.internal.ads.sd<>();
            // This is assigned before the request starts, so any later load call finds it set and
            // makes no second request.
            this.signalFuture = future;

            signalSource.requestSignals(null).addListeners(new FutureSuccessCallback(future), new com.google.android.gms.internal.ads.re(future));
        }
    }
}
