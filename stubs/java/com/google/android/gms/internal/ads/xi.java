// Stands in for the Mobile Ads SDK's futures helper.
package com.google.android.gms.internal.ads;

import unnamed.FutureResult;

public final class xi {
    /** A future already completed with value. */
    public static <T> FutureResult<T> f(T value) {
        FutureResult<T> result = new FutureResult<>();
        result.complete(value);
        return result;
    }
}
