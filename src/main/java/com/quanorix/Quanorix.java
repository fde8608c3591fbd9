/*
 * Static entry point between a host app or Unity game and a native ad engine. init() loads the
 * native library once and, under Unity, sets itself up with a listener that replies through
 * UnitySendMessage. init(activity, listener) then builds the one CmX, whose callback forwards each
 * result to m_Listener after 18 ms, and passes everything to native i. Queries, shows, pause,
 * resume and teardown go straight to native methods; pause, resume and terminate skip them until
 * CmX exists.
 */
package com.quanorix;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.quanorix.mx.CmX;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Quanorix
{
     /**
      * Once true, init() skips both System.loadLibrary and the Unity probe; it stays false after a
      * failed load, so the next init() retries.
      */
     private static boolean m_fLoadedNative;

     /**
      * Found by reflection only under Unity; while it is null, the Unity listener sends nothing.
      */
     private static Method m_UnitySendMessage;

     private static final boolean m_fDebug = false;

     private static final String TAG = "mX";

     private static Activity m_Activity;
     /**
      * Single CmX instance; non-null means setup finished, and terminate() clears it so the next
      * init builds a fresh one.
      */
     private static CmX m_mX;

     /**
      * Ad type codes are single bits. CmXPlugin switches on the literals 1, 2 and 4, so these values
      * must stay in step with those literals.
      */
     public static final int CROSSPROMO = 8;
     public static final int DEFAULT = 0;
     public static final int INTERSTITIAL = 1;
     public static final int REWARDED = 4;
     public static final int REWARDED_INTERSTITIAL = 2;

         public enum QuanorixAdType
     {
          ;
     }

     /**
      * Target of delayed completions, replaced on every init(activity, listener) call even when
      * CmX already exists.
      */
     private static QuanorixCallbacks m_Listener;

     public static native int c(int iType);
     public static int canShow(int iType)
     {
        return c(iType);
     }

     public static int canShowInterstitial()
     {
        return c(INTERSTITIAL);
     }

     public static int canShowRewardedInterstitial()
     {
        return c(REWARDED_INTERSTITIAL);
     }

     public static  native void i(Activity activity, QuanorixCallbacks listener, CmX mX);

     private static boolean m_fPaused;

     /**
      * The flag is set first, so the init() reached from init(activity, listener) neither loads
      * the library nor probes for Unity. A null activity does nothing, and the null listener
      * leaves completions undelivered until a later init supplies one.
      */
     public static void iniX(Activity activity)
     {
          m_fLoadedNative = true;

          if(activity != null)
          {
               final Activity _activity = activity;
               final QuanorixCallbacks _listener = null;
          
               activity.runOnUiThread(new Runnable()
               {
                    public void run()
                    {
                    Quanorix.init(_activity, _listener);
                    }
               });
          } 
     }

     public static void init()
     {
          try
          {
               if(!m_fLoadedNative)
               {
                    System.loadLibrary("quanorix");
                    m_fLoadedNative = true;

                    // Check if we're running on Unity and get the Activity.
                    initUnity();
               }
          }
          catch(Throwable e)
          {
               // Throwable is caught, so an UnsatisfiedLinkError from a missing library is logged
               // instead of reaching the caller.
               Log.e(TAG, "Failed to load libadhancr.so. " + e);
          }
     }

     /**
      * Unlike iniX there is no null check, so a null activity throws here. Setup runs on the UI
      * thread with no listener.
      */
     public static void init(Activity activity)
     {
          final Activity _activity = activity;
          final QuanorixCallbacks _listener = null;

          activity.runOnUiThread(new Runnable()
          {
               public void run()
               {
               Quanorix.init(_activity, _listener);
               }
          });
     }

     /**
      * Only the first call, while m_mX is null, builds CmX and calls native i; later calls just
      * swap m_Listener.
      */
     public static void init(Activity activity, QuanorixCallbacks listener)
     {
          if(m_mX == null)
          {
               Quanorix.init();
               // Inside Unity, init() has just run this with Unity's listener, which stays.
               if(m_mX != null)
                    return;
               // Instantiate mX and Quanorix.
               m_mX = new CmX(activity, new QuanorixListener()
               {
                    @Override
                    public void onAdComplete(final boolean success, final QuanorixCallbackData data)
                    {            
                         // new Handler() binds to the looper of the thread delivering the result,
                         // so that thread needs one. m_Listener is read again when the post runs
                         // because it may be replaced during the 18 ms wait.
                         if(m_Listener != null)
                              new Handler().postDelayed(new Runnable()
                              {
                                   public void run()
                                   {
                                        if(m_Listener != null)
                                             m_Listener.onAdComplete(success, data);
                                   }
                              }, 18L);
                    }
               });
               // Native i gets the caller's listener, while CmX holds the delaying wrapper.
               Quanorix.i(activity, listener, m_mX);
          }           
          m_Listener = listener;
     }

     public static void initUnity()
     {
          try
          {
               // Outside Unity this throws; the empty catch lets the caller go on with a plain
               // init.
               Class cls = Class.forName("com.unity3d.player.UnityPlayer");
               Field activityField = cls.getField("currentActivity");
               if(activityField != null)
               {
                    Activity activity = (Activity)activityField.get(cls);
                    if(activity != null)
                    {
                         m_UnitySendMessage = cls.getMethod("UnitySendMessage", new Class[] { String.class, String.class, String.class } );
                         Quanorix.init(activity, new QuanorixListener()
                         {
                              @Override
                              public void onAdComplete(final boolean success, final QuanorixCallbackData data)
                              {
                                   try
                                   {
                                        if(m_UnitySendMessage != null)
                                        {
                                             // Success sends estrev as a decimal string to the
                                             // adComplete method of the Quanorix object; failure
                                             // sends an empty string to adFailed. Reflection
                                             // errors are swallowed.
                                             if(success)
                                                  m_UnitySendMessage.invoke(null, new Object[] { "Quanorix", "adComplete", data.estrev + "" });
                                             else
                                                  m_UnitySendMessage.invoke(null, new Object[] { "Quanorix", "adFailed", "" }); 
                                        } 
                                   }
                                   catch(Throwable t)
                                   { }
                              }
                         });
                    }
               }
          }
          catch(Throwable t)
          {
          }
     }

     public static  native void p();
     public static void pause()
     {
          if(m_mX != null)
               p();
     }

     public static  native void r();
     public static void resume()
     {
          if(m_mX != null)
               r();
     }

    public static  native int s(int iType);
    public static int show(int iType)
    {
          return s(iType); 
    }

     public static int showInterstitial()
     {
          return s(INTERSTITIAL);
     }

     public static int showRewardedInterstitial()
     {
          return s(REWARDED_INTERSTITIAL);
     }

     public static  native void t();
     /**
      * Native t runs before the reference is cleared; a second call, or one before init, does
      * nothing.
      */
     public static void terminate()
     {
          if(m_mX != null)
          {
               t();
               m_mX = null;
          }
     }
}
