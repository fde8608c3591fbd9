/*
 * Builds a new kf on each get() from two raw providers, casting their values to Clock and
 * NpaController.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.kf;

/** Builds the response handler from the clock and the npa controller. */
@SuppressWarnings("rawtypes")
public final class PairProvider implements ResponseHandlerProvider {
    public final ValueProvider clockProvider;
    public final ValueProvider npaProvider;

    public PairProvider(ValueProvider clockProvider, ValueProvider npaProvider) {
        this.clockProvider = clockProvider;
        this.npaProvider = npaProvider;
    }

    @Override
    public kf get() {
        // Both providers are asked again on every call; a value of the wrong type fails here with
        // ClassCastException.
        return new kf((Clock) clockProvider.get(), (NpaController) npaProvider.get());
    }
}
