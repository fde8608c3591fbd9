package unnamed;

/** Hands a dispatcher's kind to its host's listener. */
public final class DispatchRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;

    public DispatchRunnable(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The second argument is an unused marker. */
    public DispatchRunnable(CallbackDispatcher dispatcher, Object marker) {
        this(dispatcher);
    }

    @Override
    public final void run() {
        dispatcher.host.listener.accept(dispatcher.kind);
    }
}
