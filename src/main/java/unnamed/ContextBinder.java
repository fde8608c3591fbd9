package unnamed;

import android.content.Context;

/** Binds signal work to its executor, with the context or the executor source it reads. */
public final class ContextBinder {
    public final Executor2 executor;
    public final Context context;
    public final ExecutorSource executorSource;

    public ContextBinder(Executor2 executor, ExecutorSource executorSource) {
        this.executor = executor;
        this.context = null;
        this.executorSource = executorSource;
    }

    public ContextBinder(Context context, Executor2 executor) {
        this(executor, context);
    }

    public ContextBinder(Executor2 executor, Context context) {
        this.executor = executor;
        this.context = context;
        this.executorSource = null;
    }
}
