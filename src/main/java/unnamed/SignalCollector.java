package unnamed;

/** Collects signals on its executor from the config delegate. */
public final class SignalCollector {
    public final ListeningExecutor executor;
    public final ConfigDelegate config;

    public SignalCollector(ListeningExecutor executor, ConfigDelegate config) {
        this.executor = executor;
        this.config = config;
    }
}
