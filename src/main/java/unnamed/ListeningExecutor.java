package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** An executor that also hands back the result of what it runs. */
public interface ListeningExecutor extends Executor {
    <T> FutureResult<T> submit(Callable<T> task);
}
