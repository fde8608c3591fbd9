// Stands in for one of the ads SDK's protocol buffer messages, with its default instance.
package com.google.android.gms.internal.ads;

public final class hd {
    private static final hd DEFAULT_INSTANCE = new hd();

    public static hd x() {
        return DEFAULT_INSTANCE;
    }
}
