// Stands in for the Mobile Ads SDK's builder of signal loaders.
package com.google.android.gms.internal.ads;

import android.content.Context;

import unnamed.SignalExecutor;
import unnamed.SignalLoader;
import unnamed.SignalRequest;
import unnamed.SignalResponse;
import unnamed.SignalScheduler;

public final class n0 {
    public static SignalLoader<SignalRequest, SignalResponse> f(Context context, SignalExecutor executor, SignalScheduler scheduler) {
        return new SignalLoader<>(context, executor, scheduler);
    }
}
