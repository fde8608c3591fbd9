package unnamed;

import java.util.concurrent.Executor;

/** The shared providers that a signals provider is built from. */
public final class AdComponent {
    public ValueProvider<SignalExecutor> signalExecutorProvider;
    public ValueProvider<SignalScheduler> signalSchedulerProvider;
    public ValueProvider<Executor> executorProvider;
    public ValueProvider<AdTracker> trackerProvider;
}
