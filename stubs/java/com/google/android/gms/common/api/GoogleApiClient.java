// Stand-in for Google Play services' GoogleApiClient: runs the calls enqueued on it.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BaseImplementation;

public class GoogleApiClient
{
     public <A extends BaseImplementation.ApiMethodImpl<?>> A enqueue(A call)
     {
          call.run();
          return call;
     }
}
