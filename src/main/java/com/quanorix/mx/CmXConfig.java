/*
 * Stores the activity in a static field, overwritten by each construction, and offers typed
 * lookups by key. Every lookup shown returns a fixed default of false, 0 or null, and the setters
 * and l do nothing.
 */
package com.quanorix.mx;

import android.app.Activity;

public class CmXConfig
{
     private static Activity m_Activity;

     public CmXConfig(Activity activity)
     {
          m_Activity = activity;
     }

     private static native void g();

     public static boolean b(String key)
     {
          return false;
     }     
     
     public static double d(String key)
     {
          return 0;
     }

     public static long i(String key)
     {
          return 0;
     }

     public static  void j(String key, int value)
     {
     }

     private static native void q();

     private static native void r();

     public static String s(String key)
     {
          return null;
     }

     public static void t(String key, String value)
     {
     }

     public void l() 
     {
     }
}
