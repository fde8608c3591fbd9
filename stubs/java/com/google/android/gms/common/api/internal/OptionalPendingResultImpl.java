// Stand-in for Google Play services' OptionalPendingResultImpl: the pending result of an enqueued call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

public class OptionalPendingResultImpl<R extends Result> extends OptionalPendingResult<R>
{
     public OptionalPendingResultImpl(BaseImplementation.ApiMethodImpl<R> call)
     {
          call.setResultCallback(this::setResult);
     }
}
