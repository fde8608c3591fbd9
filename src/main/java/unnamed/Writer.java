package unnamed;

import java.io.IOException;

/**
 * Writes a value of type <code>TValue</code> to a context of type <code>TContext</code>.
 *
 * @param <TValue>   The value to write.
 * @param <TContext> The context to write to.
 */
public interface Writer<TValue, TContext> {

    /**
     * Implementations may throw IOException, which callers must handle.
     */
    void write(TValue value, TContext context) throws IOException;
}
