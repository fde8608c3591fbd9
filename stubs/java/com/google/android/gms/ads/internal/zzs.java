// Stands in for the Mobile Ads SDK's holder of its process-wide services (util store, clock, config holder).
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import unnamed.AdConfigHolder;

public final class zzs {
    private static final zzs shared = new zzs();
    public final zzg util = new zzg();
    public final AdConfigHolder configHolder = new AdConfigHolder();
    public Clock clock = DefaultClock.getInstance();

    public static zzs zzg() {
        return shared;
    }

    public zzg f() {
        return util;
    }

    public static Clock zzj() {
        return shared.clock;
    }

    public static AdConfigHolder zzA() {
        return shared.configHolder;
    }

    public static zzs zzc() {
        return shared;
    }

    /** The client string: the app's package with the SDK version. */
    public String zze(Context context, String sdkVersion) {
        return context.getPackageName() + "/" + sdkVersion;
    }
}
