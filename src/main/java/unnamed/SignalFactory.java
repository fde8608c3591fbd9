/*
 * Supplies a SignalLoader by resolving context, executor and scheduler from their providers on
 * each get and passing them to n0.f.
 */
package unnamed;

import android.content.Context;

// Creates a loader from the provided dependencies on each call.
public final class SignalFactory implements Supplier<SignalLoader<SignalRequest, SignalResponse>> {

    @Override
    public final SignalLoader<SignalRequest, SignalResponse> get() {
        // Resolves the providers in the order context, executor, scheduler on every call.
        return com.google.android.gms.internal.ads.n0.f(this.contextProvider.get(), this.executorProvider.get(), this.schedulerProvider.get());
    }

    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<SignalExecutor> executorProvider;
    public final ValueProvider<SignalScheduler> schedulerProvider;

    public SignalFactory(ValueProvider<Context> context, ValueProvider<SignalExecutor> executor, ValueProvider<SignalScheduler> scheduler) {
        contextProvider = context;
        executorProvider = executor;
        schedulerProvider = scheduler;
    }
}
