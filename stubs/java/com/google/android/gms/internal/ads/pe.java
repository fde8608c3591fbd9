// Stands in for the Mobile Ads SDK's module holding the app context (c) and SDK info (b).
package com.google.android.gms.internal.ads;

public final class pe {
    public final Object b;
    public final Object c;

    public pe(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
