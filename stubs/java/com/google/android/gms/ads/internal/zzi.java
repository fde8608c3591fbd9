// Stands in for the Mobile Ads SDK's pairing of a context with its SDK info.
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcct;

public final class zzi {
    public final Context context;
    public final zzcct sdkInfo;

    public zzi(Context context, zzcct sdkInfo) {
        this.context = context;
        this.sdkInfo = sdkInfo;
    }
}
