package unnamed;

/** Collects signals on its executor from the config delegate. */
public final class SignalCollector {
    public final Executor2 executor;
    public final ConfigDelegate config;

    public SignalCollector(Executor2 executor, ConfigDelegate config) {
        this.executor = executor;
        this.config = config;
    }
}
