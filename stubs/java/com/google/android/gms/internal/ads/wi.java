// Stands in for the Mobile Ads SDK's wrapper around a context and its SDK info.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.zzi;

public final class wi {
    public final zzi info;

    public wi(zzi info) {
        this.info = info;
    }
}
