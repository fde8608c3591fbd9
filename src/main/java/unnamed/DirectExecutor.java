package unnamed;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class DirectExecutor implements Executor {
    public final int count;

    public DirectExecutor(int count) {
        this.count = count;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
