package unnamed;

import android.content.Context;

/** The signal gathered from a context. */
public final class ContextSignal {
    public final Context context;

    public ContextSignal(Context context) {
        this.context = context;
    }
}
