package unnamed;

/** A request that a signal loader serves. */
public interface SignalRequest {
}
