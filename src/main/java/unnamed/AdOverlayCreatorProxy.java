package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Proxy of the overlay creator behind a binder. */
public class AdOverlayCreatorProxy implements IInterface {
    public final IBinder remote;

    public AdOverlayCreatorProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
