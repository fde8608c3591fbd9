package unnamed;

import android.content.Context;

/** A clock request run on its executor for a context. */
public final class ClockRequest {
    public final Executor2 executor;
    public final Context context;

    public ClockRequest(Executor2 executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
