/*
 * Checks the shapes and threads of ThreadPools' executors. Each ListeningExecutor is unwrapped to
 * its ThreadPoolExecutor to read the core and maximum sizes, keep-alive time and queue type. A
 * task that returns its thread name then shows where each executor runs work.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolsTest {
    private static ThreadPoolExecutor pool(ListeningExecutor executor) {
        // Casts through ExecutorWrapper to reach the inner pool; an executor of another kind fails
        // here with ClassCastException.
        return (ThreadPoolExecutor) ((ExecutorWrapper) executor).executor;
    }

    private static String threadOf(ListeningExecutor executor) throws Exception {
        // The five-second limit makes a pool that never runs the task fail the test instead of
        // hanging it.
        return executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void executorsRunWhatIsSubmittedInTheirShapes() throws Exception {
        ThreadPoolExecutor defaults = pool(ThreadPools.defaultExecutor);
        assertEquals(2, defaults.getCorePoolSize());
        assertEquals(Integer.MAX_VALUE, defaults.getMaximumPoolSize());
        assertEquals(10, defaults.getKeepAliveTime(TimeUnit.SECONDS));
        // A SynchronousQueue holds no tasks, so with an unbounded maximum a submission that finds
        // no idle thread starts a new one.
        assertTrue(defaults.getQueue() instanceof SynchronousQueue);
        ThreadPoolExecutor loader = pool(ThreadPools.loaderExecutor);
        assertEquals(5, loader.getMaximumPoolSize());
        assertTrue(loader.allowsCoreThreadTimeOut());
        assertEquals(1, pool(ThreadPools.activeViewExecutor).getMaximumPoolSize());

        // Each pool's threads carry a name containing the pool's label.
        assertTrue(threadOf(ThreadPools.defaultExecutor).contains("Default"));
        assertTrue(threadOf(ThreadPools.loaderExecutor).contains("Loader"));
        assertTrue(threadOf(ThreadPools.activeViewExecutor).contains("Activeview"));
        assertTrue(ThreadPools.scheduledExecutor.schedule(() -> Thread.currentThread().getName(), 1, TimeUnit.MILLISECONDS)
                .get(5, TimeUnit.SECONDS).contains("Schedule"));
        String caller = Thread.currentThread().getName();
        // The sync and inline executors run the task on the caller's thread, so the very same name
        // String comes back.
        assertSame(caller, threadOf(ThreadPools.syncExecutor));
        assertSame(caller, threadOf(ThreadPools.inlineExecutor));
    }
}
