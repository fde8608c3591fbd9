package unnamed;

/** Runs the signal loaders' work. */
public interface SignalExecutor {
}
