/*
 * Base adapter for one ad network, driven through short-named entry points that forward to
 * overridable hooks for showing, availability, pause, resume, requests, clearing and ticks; the
 * default hooks report no ad and do nothing. A subclass reports progress through the notify
 * methods, which update m_fHasAd and m_fShowPending on the calling thread and then post the event
 * code and value to native n on the mX thread. Settings come from native g(key) and p(key).
 * notifyBeginShow raises the mX thread's priority, and notify lowers it again after a completion,
 * cancel or show failure.
 */
package com.quanorix.mx;

import android.app.Activity;

public class CmXPlugin
{
     public static final boolean m_fIsDebug = false; 

     public Object adObject = null;
     public Object provider = null;
     public boolean pendingRequest = false;
     public boolean paused = false;
     public boolean m_fHaveInit = false;
     /**
      * True from notifyAdReceived until the ad is shown, fails, expires or is cleared.
      */
     public boolean m_fHasAd = false;
     /**
      * Set by notifyBeginShow and cleared by notifyAdShown or notifyAdShowFail.
      */
     public boolean m_fShowPending = false;

     /**
      * Event codes passed to native n by notify.
      */
     private static final int AD_REQUESTED = 1;
     private static final int AD_RECEIVED = 2;
     private static final int AD_REQUEST_FAIL = 3;

     private static final int AD_SHOWN = 4;
     private static final int AD_SHOW_FAIL = 5;
     private static final int AD_CLICKED = 6;

     private static final int AD_COMPLETE = 7;
     private static final int AD_EXPIRED = 8;
     private static final int AD_CANCELLED = 9;
     private static final int AD_READY = 10;
     private static final int BALANCE_UPDATED = 50;

     /**
      * Single-bit reason values a subclass can pass to notifyAdRequestFail.
      */
     public static final int AD_REQUEST_FAILED_GENERAL = 1;
     public static final int AD_REQUEST_FAILED_NETWORK = 2;
     public static final int AD_REQUEST_FAILED_NOFILL = 4;
     public static final int AD_REQUEST_FAILED_INTERNAL_ERROR = 32;
     public static final int AD_REQUEST_FAILED_NOT_READY = 64;

     private long m_ID = -2071755675L;

     public void Init()
     {
     }

     public void Log(String message)
     {
     }

     /**
      * adtype 1, 2 and 4 match Quanorix's INTERSTITIAL, REWARDED_INTERSTITIAL and REWARDED.
      * CROSSPROMO (8) and any other value return false.
      */
     public boolean Show(int adtype)
     {
          switch(adtype)
          {
               case 1:
                    return showInterstitialAd();
               case 2:
                    return showRewardedInterstitialAd();
               case 4:
                    return showRewardedAd();
          }
          return false;
     }

     /**
      * Routes through clearAd, so an overriding clearAd also runs on expiry.
      */
     public void Expire()
     {
          clearAd();
     }

     /**
      * Failures in clearAd are reported under this class's name instead of propagating.
      */
     public void Terminate()
     {
          try
          {
               clearAd();
          }
          catch(Throwable t)
          {
               reportException(t);
          }
     }

     private void notify(final int code, final int notifyInfo)
     {
          // Posting keeps every n call on the mX thread; before CmX.Init has made the handler, the
          // event is dropped.
          runOnMXThread(new Runnable()
          {
               public void run()
               {                      
                    try
                    {             
                         CmXPlugin.this.n(code, notifyInfo);
                         switch(code)
                         {
                              // Ends the raised priority from notifyBeginShow; the call runs on
                              // the mX thread, so only that thread is lowered.
                              case AD_COMPLETE:
                              case AD_CANCELLED:
                              case AD_SHOW_FAIL:
                                   android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                   break;
                         }
                    }
                    catch(Throwable t)
                    {
                         CmXPlugin.this.reportException(t);
                    }
               }
          });
     }

     /**
      * Same type mapping as Show; false for any other type.
      */
     public boolean canShow(int adtype)
     {
          switch(adtype)
          {
               case 1:
                    return canShowInterstitialAd();
               case 2:
                    return canShowRewardedInterstitialAd();
               case 4:
                    return canShowRewardedAd();
          }
          return false;
     }

     /**
      * c, d, e and f are short aliases for the four availability hooks.
      */
     public boolean c() 
     {
          return canShowInterstitialAd();
     }

     public boolean canShowInterstitialAd()
     {
          return false;
     }

     public boolean d()
     {
          return canShowRewardedInterstitialAd();
     }

     public boolean canShowRewardedInterstitialAd()
     {
          return false;
     }

     public boolean e()
     {
          return canShowRewardedAd();
     }

     public boolean canShowRewardedAd()
     {
          return false;
     }

     public  boolean f() 
     {
          return canShowCrossPromoAd();
     }

     public boolean canShowCrossPromoAd()
     {
          return false;
     }

     public native int g(int iKey);

     public Activity getActivity()
     {
          return CmX.getActivity();
     }

     /**
      * Native string key 0 is the app ID and key 1 the placement ID.
      */
     public String getAppID()
     {
          return p(0);
     }

     /**
      * Native int keys: 1 is the CPM, 2 the CPM with jitter, 49 the expected reward; 5, 3 and 4
      * are read as booleans where any nonzero value is true.
      */
     public int getCPM()
     {
          return g(1);
     }

     public int getCPMWithJitter()
     {
          return g(2);
     }

     public int getExpectedReward()
     {
          return g(49);
     }

     public String getPlacementID()
     {
          return p(1);
     }

     public boolean hasConsent()
     {
          return (g(5) != 0);
     }

     public boolean w()
     {
          return showCrossPromoAd();
     }

     public boolean showCrossPromoAd()
     {
          return false;
     }

     public boolean isTestMode()
     {
          return (g(3) != 0);
     }

     /**
      * Forwards the elapsed time dt to the onTick hook.
      */
     public void y(long dt)
     {
          onTick(dt);
     }

     public void onTick(long dt)
     {
     }

     public native void l(String message);

     public native void n(int code, int value);

     public  void notifyAdCancelled()
     {
          notify(AD_CANCELLED, 0);
     }

     public void notifyAdClicked()
     {
          notify(AD_CLICKED, 0);
     }

     public void notifyAdComplete()
     {
          notify(AD_COMPLETE, 0);
     }

     /**
      * estrev travels as the event value, where the other overload sends 0.
      */
     public void notifyAdComplete(int estrev)
     {
          notify(AD_COMPLETE, estrev);
     }

     /**
      * Expire runs before the event is sent, so a subclass's clearAd cleanup happens first.
      */
     public void notifyAdExpired()
     {
          // The flag is cleared before Expire, so a clearAd override already sees no ad.
          m_fHasAd = false;
          Expire();
          notify(AD_EXPIRED, 0);
     }

     public void notifyAdReady()
     {
          notify(AD_READY, 0);
     }

     public void notifyAdReceived()
     {
          m_fHasAd = true;
          notify(AD_RECEIVED, 0);
     }

     public void notifyAdReceived(int datasize)
     {
          // datasize is sent as the event value; the flag is set on the calling thread before the
          // event is queued.
          m_fHasAd = true;
          notify(AD_RECEIVED, datasize);
     }

     public void notifyAdRequestFail(int reason)
     {
          // A failed request also forgets any earlier ad.
          m_fHasAd = false;
          notify(AD_REQUEST_FAIL, reason);
     }

     public void notifyAdRequested()
     {
          notify(AD_REQUESTED, 0);
     }

     public void notifyAdShowFail()
     {
          // Shown or failed, the ad is used up, so both flags reset.
          m_fShowPending = false; 
          m_fHasAd = false;
          notify(AD_SHOW_FAIL, 0);
     }

     public void notifyAdShown()
     {
          // Same reset as a show failure.
          m_fShowPending = false; 
          m_fHasAd = false;
          notify(AD_SHOWN, 0);
     }

     public void notifyBalanceUpdated(int balance)
     {
          // balance is sent as the event value under code 50.
          notify(BALANCE_UPDATED, balance);
     }

     public void notifyBeginShow()
     {
          m_fShowPending = true;
          // Priority rises only when called on CmX's mX thread; the pending flag is set on any
          // thread.
          if(Thread.currentThread().equals(CmX.m_HT))
               android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
     }

     public void onPause()
     {
     }

     public void onResume()
     {
     }

     public void onWarmBoot()
     {
     }

     /**
      * op, or and ot forward to the pause, resume and terminate hooks.
      */
     public  void op()
     {
          onPause();
     }

     public  void or()
     {
          onResume();
     }

     public  void ot()
     {
          Terminate();
     }

     public  void setupObject()
     {
          o();
     }

     public native void o();

     public native String p(int key);

     public boolean requiresConsent() 
     {
          return g(4) != 0;
     }

     public  void reportException(Throwable t)
     {
          // Tags reports with the subclass's simple name.
          CmX.reportException(t, getClass().getSimpleName());
     }

     public  void reportException(Throwable t, String tag)
     {
          // A class named MyAdapter with tag req reports as MyAdapter req.
          CmX.reportException(t, getClass().getSimpleName() + " " + tag);
     }

     public void runDelayedOnMXThread(Runnable r, long duration)
     {
          // Thin forwards to CmX, so work is dropped the same way before Init.
          CmX.runDelayedOnMXThread(r, duration);
     }

     public  void runOnMXThread(Runnable r)
     {
          CmX.runOnMXThread(r);
     }

     public  void runOnUiThread(Runnable r)
     {
          CmX.runOnUIThread(r);
     }

     /**
      * r forwards to the onRequest hook.
      */
     public  void r()
     {
          onRequest();
     }

     public void onRequest()
     {
     }

     public  void x()
     {
          clearAd();
     }

     /**
      * Base version only clears m_fHasAd; x, Expire and Terminate all route here.
      */
     public void clearAd()
     {
          m_fHasAd = false;
     }

     /**
      * s, t and u are short aliases for the three show hooks.
      */
     public  boolean s()
     {
          return showInterstitialAd();
     }

     public boolean showInterstitialAd()
     {
          return false;
     }

     public  boolean t()
     {
          return showRewardedInterstitialAd();
     }

     public boolean showRewardedInterstitialAd()
     {
          return false;
     }

     public boolean u()
     {
          return showRewardedAd();
     }

     public boolean showRewardedAd()
     {
          return false;
     }
}
