package unnamed;

import android.content.Context;

/** A clock request run on its executor for a context. */
public final class ClockRequest {
    public final ListeningExecutor executor;
    public final Context context;

    public ClockRequest(ListeningExecutor executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
