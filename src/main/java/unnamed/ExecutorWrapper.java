/*
 * Adapts a plain Executor into a ListeningExecutor: execute passes tasks straight through, while
 * submit runs a Callable on the same executor and reports its outcome through a FutureResult.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ExecutorWrapper implements ListeningExecutor {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public <T> FutureResult<T> submit(Callable<T> task) {
        FutureResult<T> result = new FutureResult<>();
        executor.execute(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable failure) {
                // Any Throwable, Errors included, completes the future exceptionally instead of
                // escaping into the executor's thread.
                result.completeExceptionally(failure);
            }
        });
        return result;
    }
}
