package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

/** A result that completes later; stages chained on it are FutureResults too. */
public class FutureResult<T> extends CompletableFuture<T> {
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return new FutureResult<>();
    }

    /** Once complete, hands the value to onSuccess or the failure's cause to onFailure. */
    public void addListeners(Consumer<? super T> onSuccess, Consumer<? super Throwable> onFailure) {
        whenComplete((value, failure) -> {
            if (failure == null) {
                onSuccess.accept(value);
            } else {
                onFailure.accept(failure instanceof CompletionException && failure.getCause() != null ? failure.getCause() : failure);
            }
        });
    }
}
