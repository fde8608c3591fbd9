package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the thread that a {@link Loader} runs its loads on. */
public final class LoaderThreadFactory implements ThreadFactory {
    public final int kind;

    public LoaderThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "Loader");
    }
}
