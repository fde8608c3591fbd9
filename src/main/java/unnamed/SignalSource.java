package unnamed;

/**
 * A source of signals, asked through provide(), produce() or requestSignals(); an implementation
 * overrides provide() or produce(), and the others answer through it.
 */
public interface SignalSource<T> {
    default FutureResult<T> provide() {
        return produce();
    }

    default FutureResult<T> produce() {
        return provide();
    }

    /** The request carries nothing that the sources here read. */
    default FutureResult<T> requestSignals(Object request) {
        return provide();
    }
}
