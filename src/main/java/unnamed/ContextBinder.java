package unnamed;

import android.content.Context;

/** Binds signal work to its executor, with the context or the executor source it reads. */
public final class ContextBinder {
    public final ListeningExecutor executor;
    public final Context context;
    public final ExecutorSource executorSource;

    public ContextBinder(ListeningExecutor executor, ExecutorSource executorSource) {
        this.executor = executor;
        this.context = null;
        this.executorSource = executorSource;
    }

    public ContextBinder(Context context, ListeningExecutor executor) {
        this(executor, context);
    }

    public ContextBinder(ListeningExecutor executor, Context context) {
        this.executor = executor;
        this.context = context;
        this.executorSource = null;
    }
}
