package unnamed;

/** Serves signals on its executor from the config delegate. */
public final class SignalProvider {
    public final ListeningExecutor executor;
    public final ConfigDelegate config;

    public SignalProvider(ListeningExecutor executor, ConfigDelegate config) {
        this.executor = executor;
        this.config = config;
    }
}
