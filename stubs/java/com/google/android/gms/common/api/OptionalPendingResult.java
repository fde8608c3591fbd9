// Stand-in for Google Play services' pending result: a result that arrives later, handed to its callback on the main
// thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class OptionalPendingResult<R extends Result>
{
     private R result;
     private boolean done;
     private ResultCallback<? super R> callback;

     public synchronized void setResult(R result)
     {
          this.result = result;
          done = true;
          deliver();
     }

     public synchronized void setResultCallback(ResultCallback<? super R> callback)
     {
          this.callback = callback;
          deliver();
     }

     private void deliver()
     {
          if (!done || callback == null)
               return;
          ResultCallback<? super R> c = callback;
          R r = result;
          callback = null;
          new Handler(Looper.getMainLooper()).post(() -> c.onResult(r));
     }
}
