package unnamed;

import android.content.Context;

/** Hands on the context of its context provider. */
public final class AdsBuilder implements ValueProvider<Context> {
    public final ValueProvider<Context> contextProvider;

    public AdsBuilder(ValueProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
        return contextProvider.get();
    }
}
