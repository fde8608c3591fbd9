// Stands in for the Mobile Ads SDK's settable future.
package com.google.android.gms.internal.ads;

import unnamed.FutureResult;

public final class sd<T> extends FutureResult<T> {
}
