// Stands in for the Mobile Ads SDK's function from a value to a future result.
package com.google.android.gms.internal.ads;

import unnamed.FutureResult;

public interface am {
    FutureResult zza(Object obj);
}
