/*
 * Tracks an ad session's counters and listener sets, with the listener sets guarded by one shared
 * lock object. The constructor builds a SessionState from the application code and util, and a
 * LimitedPool sized 5. onStateChanged reacts to state changes. With dispatch true it either resets
 * the session counter to -1 or reloads it from util, depending on elapsed time, and marks the
 * tracker active. With dispatch false it hands the current time and the counter to util.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashSet;

/**
 * A class representing an ad session tracker.
 */
public final class AdSessionTracker implements StateChangeListener {

    public final zzg util;
    @VisibleForTesting
    public final HashSet<SessionEventListener> sessionListeners = new HashSet<SessionEventListener>();
    @VisibleForTesting
    public final HashSet<AdEventListener> adListeners = new HashSet<AdEventListener>();
    public boolean active = false;
    @VisibleForTesting
    public final SessionState sessionState;
    public final LimitedPool pool;
    /**
     * Guards both listener sets and is taken before any nested lock on the session state.
     */
    public final Object lock = new Object();

    /**
     * Class constructor, initiates a session tracker.
     */
    public AdSessionTracker(String applicationCode, zzg util) {
        sessionState = new SessionState(applicationCode, util);
        this.util = util;
        pool = new LimitedPool(5);
    }

    /**
     * Adds an ad listener.
     */
    public final void addListener(AdEventListener listener) {
        synchronized (lock) {
            adListeners.add(listener);
        }
    }


    /**
     * Decrements the session counters when enabled.
     */
    public final void decrementCounters() {
        synchronized (lock) {
            SessionState state = sessionState;
            if (AdSessionConfig.decrementEnabled.value()) {
                // Locks are nested as tracker lock, then state lock, so both counters drop
                // together and no other holder of state.lock sees only one of them changed.
                synchronized (state.lock) {
                    state.requestCounter--;
                    state.sessionCounter--;
                }
            }
        }
    }

    /**
     * Restores the session counter when active, stores it otherwise.
     */
    @Override
    public final void onStateChanged(boolean dispatch)
    {
        long now = zzs.zzj().currentTimeMillis();
        if (dispatch)
        {
            // Compares the time since util.zzq() with the configured gap limit; for example 1000
            // from zzq, now 5000 and a limit of 3000 give a gap of 4000, which exceeds the limit,
            // so the counter becomes -1.
            if (now - util.zzq() >
                            SdkSettings.instance.config.get(AdFlags.sessionGapLimit).longValue())
                sessionState.sessionCounter = -1;
            else {
                sessionState.sessionCounter = util.zzs();
            }
            active = true;
        } else {
            // Only the dispatch=true branch touches active; this branch leaves it as it was.
            util.zzp(now);
            util.zzr(sessionState.sessionCounter);
        }
    }

}
