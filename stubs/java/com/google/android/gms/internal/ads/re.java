// Stands in for the Mobile Ads SDK's callback that fails a settable future.
package com.google.android.gms.internal.ads;

import java.util.function.Consumer;

public final class re implements Consumer<Throwable> {
    public final sd future;

    public re(sd future) {
        this.future = future;
    }

    @Override
    public void accept(Throwable failure) {
        future.completeExceptionally(failure);
    }
}
