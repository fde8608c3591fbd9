package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.common.util.Clock;

/**
 * Case 1 builds the consent listener from (context, util store, config holder); any other case
 * the npa controller from (clock, util store, config holder).
 */
@SuppressWarnings("rawtypes")
public final class TripleDependencyProvider implements ValueProvider<Object> {
    public final ValueProvider first;
    public final ValueProvider second;
    public final ValueProvider third;
    public final int caseId;

    public TripleDependencyProvider(ValueProvider first, ValueProvider second, ValueProvider third, int caseId) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.caseId = caseId;
    }

    @Override
    public Object get() {
        if (caseId == 1) {
            return new ConsentPreferenceListener((Context) first.get(), (zzg) second.get(), (AdConfigHolder) third.get());
        }
        return new NpaController((Clock) first.get(), (zzg) second.get(), (AdConfigHolder) third.get());
    }
}
