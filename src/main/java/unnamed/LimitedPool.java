package unnamed;

/** A pool of at most size entries. */
public final class LimitedPool {
    public final int size;

    public LimitedPool(int size) {
        this.size = size;
    }
}
