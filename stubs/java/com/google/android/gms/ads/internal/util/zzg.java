// Stands in for the Mobile Ads SDK's shared store of npa decisions, session times and consent.
package com.google.android.gms.ads.internal.util;

import android.content.Context;

public final class zzg {
    public Context context;
    public int npaDecision = -1;
    public long npaDecisionTime;
    public long lastActiveTime;
    public int sessionCounter = -1;
    public String purposeConsents;

    public void zza(Context context) {
        this.context = context;
    }

    public void zzC(int decision) {
        npaDecision = decision;
    }

    public long zzD() {
        return npaDecisionTime;
    }

    public void zzE(long time) {
        npaDecisionTime = time;
    }

    public void zzp(long time) {
        lastActiveTime = time;
    }

    public long zzq() {
        return lastActiveTime;
    }

    public void zzr(int counter) {
        sessionCounter = counter;
    }

    public int zzs() {
        return sessionCounter;
    }

    public void setPurposeConsents(String consents) {
        purposeConsents = consents;
    }
}
