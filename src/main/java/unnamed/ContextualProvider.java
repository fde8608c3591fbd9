/*
 * Supplies a context signal asynchronously: provide submits a ContextSignalTask built around this
 * provider to the executor and returns the resulting future.
 */
package unnamed;

import android.content.Context;

public final class ContextualProvider implements SignalSource<ContextSignal> {
    public final Context context;

    public final ListeningExecutor executor;


    public ContextualProvider(ListeningExecutor executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final FutureResult<ContextSignal> provide() {
        // Each call submits a new task, so repeated calls produce separate futures.
        return this.executor.submit(new ContextSignalTask(this));
    }
}
