// Stand-in for NativeActivity's native side (the engine's glue): its lifecycle runs Activity's own.
package com.jalmelia.ix;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
     @RealObject
     private NativeActivity real;

     /**
      * Unlike NativeActivity, whose lifecycle methods load and call into the app's native code,
      * each method here runs only Activity's own version on the real object.
      */
     private void activity(String method)
     {
          Shadow.directlyOn(real, Activity.class, method);
     }

     @Implementation
     protected void onCreate(Bundle savedInstanceState)
     {
          Shadow.directlyOn(real, Activity.class, "onCreate", ClassParameter.from(Bundle.class, savedInstanceState));
     }

     @Implementation
     protected void onStart()
     {
          activity("onStart");
     }

     @Implementation
     protected void onResume()
     {
          activity("onResume");
     }

     @Implementation
     protected void onPostResume()
     {
          activity("onPostResume");
     }

     @Implementation
     protected void onPause()
     {
          activity("onPause");
     }

     @Implementation
     protected void onStop()
     {
          activity("onStop");
     }

     @Implementation
     protected void onDestroy()
     {
          activity("onDestroy");
     }
}
