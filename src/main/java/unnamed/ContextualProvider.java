package unnamed;

import android.content.Context;

public final class ContextualProvider implements SignalSource<ContextSignal> {
    public final Context context;

    public final Executor2 executor;


    public ContextualProvider(Executor2 executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    /**
     * Each call submits a new ContextSignalTask, so no result is shared between calls.
     */
    @Override
    public final FutureResult<ContextSignal> provide() {
        return this.executor.submit(new ContextSignalTask(this));
    }
}
