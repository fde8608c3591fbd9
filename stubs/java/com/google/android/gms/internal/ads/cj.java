// Stands in for one of the ads SDK's protocol buffer messages, with its default instance.
package com.google.android.gms.internal.ads;

public final class cj {
    private static final cj DEFAULT_INSTANCE = new cj();

    public static cj x() {
        return DEFAULT_INSTANCE;
    }
}
