/*
 * Wraps a provider's context in a ContextSignal when called, so the capture can be submitted as a
 * Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Gathers the context signal of its provider. */
public final class ContextSignalTask implements Callable<ContextSignal> {
    public final ContextualProvider provider;

    public ContextSignalTask(ContextualProvider provider) {
        this.provider = provider;
    }

    @Override
    public ContextSignal call() {
        // Reads provider.context at call time, not at construction, so a later change to it is
        // seen.
        return new ContextSignal(provider.context);
    }
}
