package unnamed;

/** An operation whose state is tracked. */
public interface TrackedOperation {
    State INITIALIZED = new State();

    /** A state of the operation. */
    class State {
        /** The operation succeeded. */
        public static final class Success extends State {
        }

        /** The operation failed with its cause. */
        public static final class Failure extends State {
            public final Throwable cause;

            public Failure(Throwable cause) {
                this.cause = cause;
            }
        }
    }
}
