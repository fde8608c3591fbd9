package unnamed;

import android.content.Context;

/** Loads signals for a context on its executor and scheduler. */
public final class SignalLoader<Q, S> {
    public final Context context;
    public final SignalExecutor executor;
    public final SignalScheduler scheduler;

    public SignalLoader(Context context, SignalExecutor executor, SignalScheduler scheduler) {
        this.context = context;
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
