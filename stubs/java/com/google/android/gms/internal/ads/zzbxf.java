// Stands in for the Mobile Ads SDK's request parcel built from the signals and the app's details.
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public final class zzbxf {
    public final Bundle signals;
    public final zzcct sdkInfo;
    public final ApplicationInfo applicationInfo;
    public final String label;
    public final List list;
    public final PackageInfo packageInfo;
    public final Object extra;
    public final String tag;

    public zzbxf(Bundle signals, zzcct sdkInfo, ApplicationInfo applicationInfo, String label, List list,
            PackageInfo packageInfo, Object extra, String tag) {
        this.signals = signals;
        this.sdkInfo = sdkInfo;
        this.applicationInfo = applicationInfo;
        this.label = label;
        this.list = list;
        this.packageInfo = packageInfo;
        this.extra = extra;
        this.tag = tag;
    }
}
