package unnamed;

import android.content.Context;

/** A provider of the context that also answers as a ContextHolder. */
public interface ContextSource extends ValueProvider<Context>, ContextHolder {
    @Override
    default Context getContext() {
        return get();
    }
}
