package unnamed;

import java.io.IOException;

/** Encodes a value of type T into a context of type C. */
public interface TypedEncoder<T, C> {
    void encode(T value, C context) throws IOException;
}
