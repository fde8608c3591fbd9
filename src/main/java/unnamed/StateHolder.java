package unnamed;

/**
 * Holds the current state of an operation and completes its result once the operation succeeds
 * or fails.
 */
public class StateHolder implements TrackedOperation {
  /** Receives every state the operation passes through. */
  public final StateLiveValue<TrackedOperation.State> stateSubject;
  /** Completed with the success state, or failed with the failure's cause. */
  public final ResultFuture<TrackedOperation.State.Success> eventSubject;

  /** Starts in the {@link TrackedOperation#INITIALIZED} state. */
  public StateHolder() {
    // Both fields must exist before setState, because setState writes to both of them.
    stateSubject = new StateLiveValue<>();
    eventSubject = new ResultFuture<>();
    setState(TrackedOperation.INITIALIZED);
  }

  /**
   * Changes the state of the operation.
   *
   * @param state State to set.
   */
  public void setState(TrackedOperation.State state) {
    // Every state is posted. Only Success or Failure completes eventSubject; a Failure completes
    // it with the failure's cause.
    stateSubject.post(state);
    if (state instanceof TrackedOperation.State.Success) {
      eventSubject.set((TrackedOperation.State.Success) state);
    } else if (state instanceof TrackedOperation.State.Failure) {
      eventSubject.setException(((TrackedOperation.State.Failure) state).cause);
    }
  }
}
