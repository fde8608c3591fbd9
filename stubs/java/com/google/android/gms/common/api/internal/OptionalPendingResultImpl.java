// Stand-in for Google Play services' OptionalPendingResultImpl: the pending result of an enqueued call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OptionalPendingResult;

public class OptionalPendingResultImpl<R> extends OptionalPendingResult<R>
{
     public OptionalPendingResultImpl(BaseImplementation.ApiMethodImpl<R> call)
     {
          call.setResultCallback(this::setResult);
     }
}
