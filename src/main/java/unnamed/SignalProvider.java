package unnamed;

/** Serves signals on its executor from the config delegate. */
public final class SignalProvider {
    public final Executor2 executor;
    public final ConfigDelegate config;

    public SignalProvider(Executor2 executor, ConfigDelegate config) {
        this.executor = executor;
        this.config = config;
    }
}
