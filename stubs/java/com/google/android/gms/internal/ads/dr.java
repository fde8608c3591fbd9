// Stands in for the Mobile Ads SDK's null checks on bound values.
package com.google.android.gms.internal.ads;

public final class dr {
    public static <T> T g(T value) {
        if (value == null) {
            throw new NullPointerException("A bound value is null");
        }
        return value;
    }

    public static <T> void k(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException("No " + type.getSimpleName() + " given");
        }
    }
}
