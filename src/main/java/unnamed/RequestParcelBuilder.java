/*
 * Builds the request parcel on call(): it takes the completed signals bundle and the result inside
 * the provider's sixth value, then passes them with the provider's other values, each cast to its
 * type, into the zzbxf constructor.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzcct;

import java.util.List;
import java.util.concurrent.Callable;

/** Builds the request parcel from the completed signals and the provider's plain values. */
public final class RequestParcelBuilder implements Callable<zzbxf> {
    public final AdSignalsProvider provider;
    public final FutureResult<Bundle> signals;

    public RequestParcelBuilder(AdSignalsProvider provider, FutureResult<Bundle> signals) {
        this.provider = provider;
        this.signals = signals;
    }

    @Override
    public zzbxf call() throws Exception {
        // Unwraps twice: the sixth value is a LazyValue whose own value is a FutureResult, and the
        // parcel takes that inner result.
        Object extra = ((FutureResult<?>) ((LazyValue<?>) provider.sixth).get()).get();
        return new zzbxf(signals.get(), (zzcct) provider.first, (ApplicationInfo) provider.second, (String) provider.third,
                (List) provider.fourth, (PackageInfo) provider.fifth, extra, (String) provider.seventh);
    }
}
