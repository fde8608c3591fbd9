/*
 * Creates threads whose names share a prefix and a per-factory counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names each thread after its pool, numbered from 1. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet yields 1 first, so a factory named "io" gives "io #1", then "io #2"; the
        // atomic counter keeps numbers distinct across threads.
        return new Thread(runnable, name + " #" + count.incrementAndGet());
    }
}
