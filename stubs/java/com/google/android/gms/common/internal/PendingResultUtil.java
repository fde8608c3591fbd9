// Stand-in for Google Play services' PendingResultUtil: turns a pending result into a task through a converter.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

import unnamed.TaskImpl;
import unnamed.TaskCompletionSource;

public final class PendingResultUtil
{
     public interface ResultConverter<R extends Result, T>
     {
          /**
           * Throws to fail the task.
           */
          T convert(R result) throws Exception;
     }

     public static <R extends Result, T> TaskImpl<T> toTask(OptionalPendingResult<R> pending, ResultConverter<R, T> converter)
     {
          TaskCompletionSource<T> source = new TaskCompletionSource<>();
          pending.setResultCallback(result -> {
               try
               {
                    source.setResult(converter.convert(result));
               }
               catch (Exception e)
               {
                    source.setException(e);
               }
          });
          return source.task;
     }
}
