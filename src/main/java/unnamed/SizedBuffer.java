package unnamed;

/** A buffer of a fixed size. */
public final class SizedBuffer {
    public final int size;

    public SizedBuffer(int size) {
        this.size = size;
    }
}
