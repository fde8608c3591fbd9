package unnamed;

/** Keeps the named entry in a sized buffer. */
public final class CachedStore {
    public final SizedBuffer buffer;
    public final String name;

    public CachedStore(SizedBuffer buffer, String name) {
        this.buffer = buffer;
        this.name = name;
    }
}
