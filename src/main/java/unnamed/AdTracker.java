package unnamed;

/** Tracks the ads that a component shows. */
public interface AdTracker {
}
