package unnamed;

/** Schedules the signal loaders' work. */
public interface SignalScheduler {
}
