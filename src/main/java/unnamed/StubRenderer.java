/*
 * Subclass of du that also implements Handler.Callback; it overrides the base methods and the
 * message handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.zzjq;

public final class StubRenderer extends com.google.android.gms.internal.ads.du implements Handler.Callback{

    @Override
    public final boolean q() {
        throw null;
    }

    @Override
    public final boolean m() {
        throw null;
    }

    @Override
    public final String zzJ() {
        throw null;
    }

    @Override
    public final int f(zzjq format) {
        throw null;
    }

    @Override
    public final void j(zzjq[] formats, long startPosition, long offset) {
        throw null;
    }

    @Override
    public final void n(long position, long elapsedRealtime) {
        throw null;
    }

    @Override
    public final void k(long position, boolean joining) {
        throw null;
    }

    @Override
    public final void x() {
        throw null;
    }

    @Override
    public final boolean handleMessage(Message message) {
        throw null;
    }

    /**
     * The constructor is protected and passes 0 to the du constructor.
     */
    protected StubRenderer() {
        super(0);
    }
}
