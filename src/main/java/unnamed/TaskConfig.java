package unnamed;

import java.util.concurrent.Executor;

/** The executor and listener that a task runs with. */
public interface TaskConfig {
    Executor getExecutor();

    TaskListener getListener();
}
