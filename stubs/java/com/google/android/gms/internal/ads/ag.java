// Stands in for the Mobile Ads SDK's collector of ad signals into a Bundle.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import unnamed.FutureResult;

public class ag {
    /** Completes with the bundle it is handed, which holds the signals gathered so far. */
    public FutureResult<Bundle> c(Bundle bundle) {
        return xi.f(bundle);
    }
}
