/*
 * Supplies the ad overlay creator for a binder: an in-process object of the proxy type is reused,
 * and any other binder is wrapped in a new AdOverlayCreatorProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AdOverlayCreatorRemote extends RemoteCreatorBase {
    public AdOverlayCreatorRemote() {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    @Override
    public final Object getRemoteCreator(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        return local instanceof AdOverlayCreatorProxy ? (AdOverlayCreatorProxy) local : new AdOverlayCreatorProxy(iBinder);
    }
}
