package unnamed;

import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.v1;

import java.util.concurrent.Executor;

/** Runs the stages of the signal tasks on its executor. */
public final class SignalPipeline {
    public final Executor executor;

    public SignalPipeline(Executor executor) {
        this.executor = executor;
    }

    /** A stage that starts when both futures have completed. */
    public v1 combine(li task, FutureResult<?> first, FutureResult<?> second) {
        return v1.c((FutureResult<?>) first.thenCombine(second, (a, b) -> null), task, this);
    }
}
