package unnamed;

/** Runs one request, answering R. */
public interface RequestRunner<R> {
}
