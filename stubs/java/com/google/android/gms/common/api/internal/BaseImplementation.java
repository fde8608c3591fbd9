// Stand-in for Google Play services' BaseImplementation: ApiMethodImpl is a call whose result is pending until it ran.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

public class BaseImplementation
{
     public abstract static class ApiMethodImpl<R extends Result> extends OptionalPendingResult<R> implements Runnable
     {
          protected abstract R doExecute();

          @Override
          public void run()
          {
               setResult(doExecute());
          }
     }
}
