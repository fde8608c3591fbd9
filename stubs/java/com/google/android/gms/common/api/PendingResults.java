// Stand-in for Google Play services' PendingResults: a pending result that already holds its result.
package com.google.android.gms.common.api;

public final class PendingResults
{
     public static <R extends Result> OptionalPendingResult<R> immediatePendingResult(R result, GoogleApiClient client)
     {
          OptionalPendingResult<R> pending = new OptionalPendingResult<>();
          pending.setResult(result);
          return pending;
     }
}
