/*
 * Completes a FutureResult with each value it accepts; raw types let one callback serve futures of
 * any value type.
 */
package unnamed;

import java.util.function.Consumer;

/** Completes its future with the value it receives. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FutureSuccessCallback implements Consumer<Object> {
    public final FutureResult future;

    public FutureSuccessCallback(FutureResult future) {
        this.future = future;
    }

    @Override
    public void accept(Object value) {
        // Only the first completion takes effect; later values are dropped by CompletableFuture.
        future.complete(value);
    }
}
