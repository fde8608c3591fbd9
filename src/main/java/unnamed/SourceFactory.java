package unnamed;

import java.util.concurrent.Executor;

/** A signal source paired with the executor that serves it. */
public final class SourceFactory<T> {
    public final T source;
    public final Executor executor;

    public SourceFactory(T source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }
}
