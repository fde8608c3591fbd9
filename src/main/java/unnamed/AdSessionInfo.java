package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.kf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The session's listened keys and the listeners attached to them; lock on the instance to change listeners. */
public final class AdSessionInfo {
    public final Context context;
    public final kf responseHandler;
    public final Set<String> keys = new HashSet<>();
    public final List<KeyListListener> listeners = new ArrayList<>();

    public AdSessionInfo(Context context, kf responseHandler) {
        this.context = context;
        this.responseHandler = responseHandler;
    }

    public synchronized void addKey(String key) {
        keys.add(key);
    }
}
