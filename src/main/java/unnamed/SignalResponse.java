package unnamed;

/** What a signal loader answers. */
public interface SignalResponse {
}
