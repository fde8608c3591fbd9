package unnamed;

import com.google.android.gms.ads.internal.util.zzg;

/** An app's request and session counters, -1 while none is running; change them under lock. */
public final class SessionState {
    public final String applicationCode;
    public final zzg util;
    public final Object lock = new Object();
    public int requestCounter = -1;
    public int sessionCounter = -1;

    public SessionState(String applicationCode, zzg util) {
        this.applicationCode = applicationCode;
        this.util = util;
    }
}
