package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/** One thread runs the scheduled tasks. */
public final class ScheduledExecutorWrapper extends ScheduledThreadPoolExecutor {
    public ScheduledExecutorWrapper(ThreadFactory threadFactory) {
        super(1, threadFactory);
    }
}
