/*
 * Creates the shared executors once, when the class is first loaded, and exposes them as static
 * fields. For the default, loader and active-view pools, ClientLibraryUtils.isPackageSide() picks
 * between two setups. The package side wraps each pool as unconfigurable and lets idle threads
 * live 60 seconds, while the other side keeps idle threads 10 seconds. All but the scheduled
 * executor are wrapped in ExecutorWrapper to serve as a ListeningExecutor.
 */
package unnamed;

import com.google.android.gms.common.util.ClientLibraryUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final ListeningExecutor activeViewExecutor;
    public static final ListeningExecutor defaultExecutor;
    public static final ListeningExecutor inlineExecutor;
    public static final ListeningExecutor loaderExecutor;
    public static final ScheduledExecutorService scheduledExecutor;
    public static final ListeningExecutor syncExecutor;

    static {
        ExecutorService executorService;
        ExecutorService tmpExecutor;
        if (ClientLibraryUtils.isPackageSide()) {
            // A cached pool keeps no idle core threads and grows without bound; the unconfigurable
            // wrapper stops callers from casting back to resize it.
            executorService = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(new NamedThreadFactory("Default")));
        } else {
            // A SynchronousQueue holds no tasks, so each task that finds no idle thread starts a
            // new one; two threads stay alive while the rest exit after 10 seconds idle.
            executorService = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("Default"));
        }
        defaultExecutor = new ExecutorWrapper(executorService);
        if (ClientLibraryUtils.isPackageSide()) {
            NamedThreadFactory threadFactory = new NamedThreadFactory("Loader");
            // Five threads over an unbounded queue: extra tasks wait in order, and core timeout
            // lets all five exit when idle.
            ThreadPoolExecutor tpe = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            tpe.allowCoreThreadTimeOut(true);
            tmpExecutor = Executors.unconfigurableExecutorService(tpe);
        } else {
            tmpExecutor = new ThreadPoolExecutor(5, 5, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Loader"));
            ((ThreadPoolExecutor) tmpExecutor).allowCoreThreadTimeOut(true);
        }
        loaderExecutor = new ExecutorWrapper(tmpExecutor);
        if (ClientLibraryUtils.isPackageSide()) {
            NamedThreadFactory threadFactory = new NamedThreadFactory("Activeview");
            // One thread, so active-view tasks run one at a time in submission order.
            ThreadPoolExecutor tpe = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            tpe.allowCoreThreadTimeOut(true);
            tmpExecutor = Executors.unconfigurableExecutorService(tpe);
        } else {
            tmpExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Activeview"));
            ((ThreadPoolExecutor) tmpExecutor).allowCoreThreadTimeOut(true);
        }
        activeViewExecutor = new ExecutorWrapper(tmpExecutor);
        scheduledExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("Schedule"));
        syncExecutor = new ExecutorWrapper(new DirectExecutor(0));
        inlineExecutor = new ExecutorWrapper(com.google.android.gms.internal.ads.cm.INSTANCE);
    }
}
