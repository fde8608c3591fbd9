// Stands in for the Mobile Ads SDK's version info parcel (a: the SDK version string).
package com.google.android.gms.internal.ads;

public final class zzcct {
    public final String a;

    public zzcct(String version) {
        this.a = version;
    }
}
