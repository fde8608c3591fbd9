package unnamed;

/** Holds the value that a background task works on. */
public class TaskTarget {
    public volatile Object value;
}
