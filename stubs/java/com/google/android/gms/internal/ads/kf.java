// Stands in for the Mobile Ads SDK's handler that pairs its clock with the npa controller.
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.util.Clock;

import unnamed.NpaController;

public final class kf {
    public final Clock b;
    public final NpaController c;

    public kf(Clock clock, NpaController npaController) {
        this.b = clock;
        this.c = npaController;
    }
}
