/*
 * Process-wide state shared with the native engine: the activity, the completion callback, a
 * background HandlerThread that runs the native tick f(), and receivers that push device state
 * into native code through s(state, value). Native code schedules ticks through sT, whose first
 * call lazily runs Init to create the thread and receivers. The constructor stores the activity
 * and callback and, before Init has run, starts the advertising-ID fetch and creates the analytics
 * object. The run helpers queue work on the mX or UI thread and route failures to reportException.
 */
package com.quanorix.mx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.quanorix.QuanorixCallbackData;
import com.quanorix.QuanorixCallbacks;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class CmX
{
     private static final boolean isDebug = false;
     public static final boolean isTestMode = false; 

     /**
      * Guards Init so the thread and receivers are created on the first sT call only.
      */
     private static boolean m_fHaveScheduled;

     private static Activity m_Activity;

     public static HandlerThread m_HT;
     private static Handler m_Handler;
     private static final boolean m_fRunOnUIThread = false;
     private static Runnable m_Runnable;
     /**
      * Static, so each new CmX replaces the callback that c delivers to.
      */
     private static QuanorixCallbacks m_cb;

     /**
      * State codes for native s: 1 carries the low-RAM flag, 2 the battery percent, 3 a
      * connectivity change with value 0.
      */
     private static final int S_LPD = 1;
     private static final int S_BATTERY = 2;
     private static final int S_NETWORK = 3;

     private static String advertisingId;
     private static boolean limitAdTracking;
     private static Object analytics;
     private static Object cachedHandle;

     /**
      * Uptime in ms at which the pending tick runs, or 0 when none is queued.
      */
     private static long m_tNext;
     /**
      * Number of ticks run so far; while it is 0, any pending tick is replaced on the next sT.
      */
     private static int m_iCount;
     private static BroadcastReceiver m_NetworkReceiver;
     private static BroadcastReceiver m_BatteryReceiver;

     private static boolean m_fPaused;

     private static  final int TIMER_TOLERANCE = 1000;

     private static  boolean m_fLPDCheck;
     private static  boolean m_fLPD;

     public CmX(Activity activity, QuanorixCallbacks cb)
     {
          m_Activity = activity;
          m_cb = cb;
          // m_Handler is set only by Init, so only instances built before the first sT fetch the
          // ID and create analytics.
          if(m_Handler == null && activity != null)
          {
               fetchAdvertisingId();
               analytics = new CmXAnalytics();
          }
     }

     private static  void Init()
     {
          // Report the low-RAM device state. All other states are pushed by the receivers.
          s(S_LPD, (isLPD() ? 1 : 0));  

          // CmXPlugin restores this priority after a show ends.
          m_HT = new HandlerThread("mX", android.os.Process.THREAD_PRIORITY_BACKGROUND);
          m_HT.start();             
          m_Handler = new Handler(m_HT.getLooper());
          m_Runnable = new Runnable()
          {
               public void run()
               {
                    ++m_iCount;
                    // m_tNext is cleared before f runs, so an sT call made during the tick queues
                    // a new post instead of keeping this one; removeCallbacks drops any duplicate
                    // still queued.
                    m_tNext = 0;

                    m_Handler.removeCallbacks(m_Runnable);
                    f();
               }
          };

          if(m_NetworkReceiver == null)
          {
               m_NetworkReceiver = new BroadcastReceiver()
               {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                         s(S_NETWORK, 0);
                    }
               };

               IntentFilter f = new IntentFilter();
               f.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
               // Registered on the application context, and only while the field is null, so there
               // is one receiver per process, not tied to the activity.
               m_Activity.getApplicationContext().registerReceiver(m_NetworkReceiver, f);
          }

          if(m_BatteryReceiver == null)
          {
               m_BatteryReceiver = new BroadcastReceiver()
               {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                         //Handle battery changes here
                         int level = intent.getIntExtra("level", 0);
                         int scale = intent.getIntExtra("scale", 100);
                         // Percent of charge: level 45 with scale 50 gives 90; with neither extra
                         // present, the defaults give 0.
                         s(S_BATTERY, level * 100 / scale);
                    }
               };
               m_Activity.getApplicationContext().registerReceiver(m_BatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
          }
     }

     /**
      * Wraps the result in a new QuanorixCallbackData and calls the callback on the current
      * thread; with no callback the result is dropped.
      */
     public static void c(final boolean success, int estrev)
     {
          if(m_cb != null)
          {               
               QuanorixCallbackData data = new QuanorixCallbackData();
               data.success = success;
               data.estrev = estrev;
               m_cb.onAdComplete(success, data);
          } 
     }

     private static native void f();

     public static Activity getActivity()
     {
          return m_Activity;
     }

     /**
      * Runs on an AsyncTask background thread and writes the static fields there; any failure
      * leaves them unchanged.
      */
     private static void fetchAdvertisingId()
     {
          new AsyncTask<Void, Void, String>()
          {
               @Override
               public String doInBackground(Void... params)
               {
                    try
                    { 
                         AdvertisingIdClient.Info adinfo = AdvertisingIdClient.getAdvertisingIdInfo(m_Activity.getApplicationContext());
                         limitAdTracking = adinfo.isLimitAdTrackingEnabled();
                         advertisingId = adinfo.getId();
                    }
                    catch (Throwable t)
                    { 
                    }
                    return advertisingId;
               }
          }.execute();
     }

     /**
      * Checked once and cached; below Android M the device is always treated as low-RAM.
      */
     public static boolean isLPD()
     {
          if(m_fLPDCheck)
               return m_fLPD;

          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
               m_fLPD = ((ActivityManager)m_Activity.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
          else
               m_fLPD = true;


          m_fLPDCheck = true;
          return m_fLPD;
     }

     /**
      * p and r only toggle m_fPaused, so repeated calls in the same direction do nothing.
      */
     public static void p()
     {
          if(m_fPaused)
               return;

          m_fPaused = true;
     }

     public static  void r()
     {
          if(!m_fPaused)
               return;

          m_fPaused = false;
     }

     /**
      * Sends the error, then stashes the pending analytics parameters, logs a timed exc event
      * tagged with szTag and ends it, and restores the stash with the second c(). Any failure is
      * swallowed, so reporting never throws.
      */
     public static void reportException(Throwable t, String szTag)
     {
          try
          {
               CmXAnalytics.e(t, szTag);
               CmXAnalytics.c();
               CmXAnalytics.a("s", szTag);
               CmXAnalytics.b("exc", true);
               CmXAnalytics.f("exc");
               CmXAnalytics.c();
          }
          catch (Throwable tt) 
          {
          }
     }

     /**
      * Work is dropped silently before Init has created the handler, or when r is null.
      */
     public static void runDelayedOnMXThread(final Runnable r, long duration)
     {
          try
          {
               if(m_Handler != null && r != null)
                    m_Handler.postDelayed(r, duration);
          }
          catch(Throwable t)
          {
               reportException(t, "rmxt");
          }                         
     }

     public static void runOnMXThread(Runnable r)
     {
          try
          {
               if(m_Handler != null && r != null)
                    m_Handler.post(r);
          }
          catch(Throwable t)
          {
               reportException(t, "rmxt");
          }                         
     }

     /**
      * Posts the wrapper on the same mX thread as runOnMXThread; only the report tag differs.
      */
     public static void runOnMXThreadForeground(Runnable r)
     {
          Runnable rWrapper = new Runnable()
          {
               public void run()
               {
                    r.run();
               }
          };
          try
          {
               if(m_Handler != null && r != null)
                    m_Handler.post(rWrapper);
          }
          catch(Throwable t)
          {
               reportException(t, "rmxtfg");
          }                         
     }

     /**
      * A no-op until an activity has been stored.
      */
     public static  void runOnUIThread(Runnable r)
     {
          try
          {
               if(m_Activity != null)
                    m_Activity.runOnUiThread(r);
          }
          catch(Throwable t)
          {
               reportException(t, "ruit");
          }                         
     }

     private static native void s(int state, int value);

     /**
      * Keeps at most one tick queued. Example with uptime 5000 and msec 1000, a target of 6000: a
      * pending tick at 9000 is later than 7000, so it is removed and 6000 is posted; one at 6500
      * stays when m_iCount is above 0.
      */
     public static void sT(int msec)
     {
          if(!m_fHaveScheduled)
          {
               Init();
               m_fHaveScheduled = true;
          }

          if(msec == 0)
               msec = 1000;

          // Example: uptime 5000 and msec 0 give a target of 6000.
          long tTarget = SystemClock.uptimeMillis() + ((msec != 0) ? msec : 1);

          if(m_Handler != null && m_tNext > 0)
          {
               if(m_tNext > (tTarget + TIMER_TOLERANCE) || m_iCount == 0)
               {
                    if(m_Runnable != null)
                         m_Handler.removeCallbacks(m_Runnable);
                    m_tNext = 0;
               }
          }

          if(m_tNext == 0)
          {
               // postAtTime returns false if the looper is quitting; m_tNext then stays 0, so the
               // next call tries again.
               if(m_Handler.postAtTime(m_Runnable, tTarget))               
                    m_tNext = tTarget;
          }
     }
}
