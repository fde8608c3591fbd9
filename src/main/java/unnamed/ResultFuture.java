package unnamed;

import java.util.concurrent.CompletableFuture;

/** A future completed by a value or failed by a cause. */
public class ResultFuture<T> extends CompletableFuture<T> {
    public boolean set(T value) {
        return complete(value);
    }

    public boolean setException(Throwable cause) {
        return completeExceptionally(cause);
    }
}
