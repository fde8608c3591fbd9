/*
 * Drives the Quanorix facade end to end under Robolectric, against a properties file that lists
 * three MobileAds-based plugins. Each test calls init, stocks ads through MobileAds, and uses pass
 * to run the handler thread and the main thread in step until ticks request and load ads; it then
 * shows an ad, dismisses it and checks the completion strings that the listener gathers. The
 * plugin helper finds the plugin objects that ShadowQuanorix recorded, and tearDown calls
 * terminate and then reset, so static state from one test never reaches the next.
 */
package com.quanorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.quanorix.mx.CmX;
import com.quanorix.mx.CmXAnalytics;
import com.quanorix.mx.CmXPlugin;
import com.quanorix.mx.CmXPluginAdmob;
import com.quanorix.mx.CmXPluginAdmobQ;
import com.quanorix.mx.CmXPluginAdmobR;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuanorixTest
{
     private Activity activity;
     private final List<String> completions = new ArrayList<>();
     /**
      * Records each completion as "success estrev", such as "true 7", so that a whole run can be
      * compared with one list.
      */
     private final QuanorixCallbacks listener = (success, data) -> completions.add(success + " " + data.estrev);

     @Before
     public void setUp() throws Exception
     {
          File config = File.createTempFile("quanorix", ".properties");
          config.deleteOnExit();
          try (FileWriter out = new FileWriter(config))
          {
               // The reward lines fix the expected completions: an interstitial from placement
               // inter completes with 7, and a rewarded ad that earns under 100 completes with 40.
               out.write("plugins=Admob,AdmobR,AdmobQ\n"
                    + "Admob.placement=inter\nAdmob.cpm=120\nAdmob.reward=7\n"
                    + "AdmobR.placement=rewarded\nAdmob.cpm=90\nAdmobR.reward=40\n"
                    + "AdmobQ.placement=rewinter\nAdmobQ.cpm=100\nAdmobQ.reward=30\n");
          }
          // Set before every init, so each test builds the plugins that are listed in this file.
          System.setProperty("quanorix.config", config.getPath());
          activity = Robolectric.buildActivity(Activity.class).setup().get();
     }

     @After
     public void tearDown()
     {
          // terminate runs before reset, so the shutdown still acts on the recorded plugins before
          // they are forgotten.
          Quanorix.terminate();
          ShadowQuanorix.reset();
     }

     /** Lets the given time pass on the main and mX threads. */
     public static void pass(long ms)
     {
          // The step is 10 ms at most, and the last step is cut to land exactly on ms; for ms=25,
          // t goes 0, 10, 20, 25. With ms=0 the loop only drains what is already due.
          for (long t = 0; ; t += Math.min(10, ms - t))
          {
               // Three rounds let work pass between the two threads, for example a post from the
               // tick back to the main thread and its reply, before time moves on.
               for (int i = 0; i < 3; i++)
               {
                    shadowOf(CmX.m_HT.getLooper()).idle();
                    shadowOf(Looper.getMainLooper()).idle();
               }
               if (t >= ms)
                    return;
               // Only the main looper's clock is advanced; the handler thread's looper shares that
               // clock, so its delayed tasks come due and run in the next round.
               shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - t)));
          }
     }

     /**
      * Returns the first recorded plugin of the given class. It fails the test instead of
      * returning null when init never created that plugin.
      */
     private static <T extends CmXPlugin> T plugin(Class<T> type)
     {
          for (CmXPlugin plugin : ShadowQuanorix.plugins())
               if (type.isInstance(plugin))
                    return type.cast(plugin);
          throw new AssertionError(type + " not created");
     }

     @Test
     public void initCreatesTheConfiguredPluginsWhichRequestAdsOnTheTicks()
     {
          Quanorix.init(activity);
          // Runs the work that init posted to the main thread, so the plugins exist before they
          // are looked up.
          shadowOf(Looper.getMainLooper()).idle();
          CmXPluginAdmob admob = plugin(CmXPluginAdmob.class);
          assertTrue(admob.provider instanceof CmXPluginAdmob.L);
          assertTrue(plugin(CmXPluginAdmobR.class).provider instanceof CmXPluginAdmobR.L);
          assertTrue(plugin(CmXPluginAdmobQ.class).provider instanceof CmXPluginAdmobQ.L);
          // No tick has run yet, so no ad is loaded.
          assertEquals(0, Quanorix.canShowInterstitial());
          activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
          // A level of 20 on a scale of 50 should be stored as 40 under key 2, which the next
          // assertion checks.
          activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 50));
          shadowOf(Looper.getMainLooper()).idle();
          assertEquals(Set.of(1, 2, 3), ShadowCmX.states.keySet());
          assertEquals(40, (int) ShadowCmX.states.get(2));

          // The placement matches Admob.placement, so one tick is enough for the Admob plugin to
          // initialise and load this ad.
          MobileAds.stock("inter", 0);
          pass(ShadowQuanorix.TICK);
          assertTrue(admob.m_fHaveInit);
          assertEquals(1, Quanorix.canShowInterstitial());
          assertEquals(0, Quanorix.canShowRewardedInterstitial());
          assertEquals(0, Quanorix.canShow(Quanorix.REWARDED));
     }

     @Test
     public void iniXAndASecondInitKeepOneCmX()
     {
          Quanorix.iniX(activity);
          shadowOf(Looper.getMainLooper()).idle();
          List<CmXPlugin> first = ShadowQuanorix.plugins();
          Quanorix.init(activity, listener);
          // The plugin list is unchanged, so the second init created no new plugins.
          assertEquals(first, ShadowQuanorix.plugins());
     }

     @Test
     public void insideUnityTheFirstInitBuildsOneCmXThatAnswersUnity()
     {
          ReflectionHelpers.setStaticField(Quanorix.class, "m_fLoadedNative", false);
          UnityPlayer.currentActivity = activity;
          try
          {
               Quanorix.init(activity, listener);
          }
          finally
          {
               // Cleared in finally so that no later test sees a current activity.
               UnityPlayer.currentActivity = null;
          }
          MobileAds.stock("inter", 0);
          pass(ShadowQuanorix.TICK);
          assertEquals(1, Quanorix.showInterstitial());
          pass(0);
          MobileAds.onScreen().dismiss();
          // Dismissal takes more than 17 ms to report (see the interstitial test), so 18 ms is
          // enough for the message to arrive.
          pass(18);
          // The completion goes out as UnitySendMessage("Quanorix", "adComplete", "7") and the
          // Java listener receives nothing.
          assertEquals(List.of("Quanorix adComplete 7"), UnityPlayer.messages);
          assertTrue(completions.isEmpty());
     }

     @Test
     public void interstitialShowCompletesWithTheExpectedReward()
     {
          Quanorix.init(activity, listener);
          MobileAds.stock("inter", 0);
          pass(ShadowQuanorix.TICK);
          assertEquals(1, Quanorix.showInterstitial());
          pass(0);
          // The shown ad is used up, so the plugin cannot show another until a tick loads one.
          assertFalse(plugin(CmXPluginAdmob.class).canShowInterstitialAd());
          MobileAds.onScreen().dismiss();
          // The completion is due between 17 and 18 ms after the dismissal: nothing has arrived at
          // 17 ms, and one more millisecond delivers it.
          pass(17);
          assertTrue(completions.isEmpty());
          pass(1);
          assertEquals(List.of("true 7"), completions);
          // Nothing more was stocked, so nothing is left to show.
          assertEquals(0, Quanorix.show(Quanorix.INTERSTITIAL));
     }

     @Test
     public void rewardedAdsCompleteWithTheRewardOrCancel()
     {
          Quanorix.init(activity, listener);
          // The second argument comes back as the earned reward. The three rewarded ads give the
          // three cases below, and the 150 is for the rewarded interstitial.
          MobileAds.stock("rewarded", 250);
          MobileAds.stock("rewarded", 5);
          MobileAds.stock("rewarded", 250);
          MobileAds.stock("rewinter", 150);
          pass(ShadowQuanorix.TICK);

          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          MobileAds.onScreen().watch();
          MobileAds.onScreen().dismiss();
          pass(ShadowQuanorix.TICK);
          // A reward under 100 completes with the expected reward of the configuration.
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          MobileAds.onScreen().watch();
          MobileAds.onScreen().dismiss();
          pass(ShadowQuanorix.TICK);
          // Closed before the reward was earned.
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          MobileAds.onScreen().dismiss();
          pass(20);

          assertEquals(1, Quanorix.showRewardedInterstitial());
          pass(0);
          MobileAds.onScreen().watch();
          MobileAds.onScreen().dismiss();
          pass(20);
          // The 5-reward ad completes as 40, from AdmobR.reward, and the ad that was closed
          // without being watched completes as false with 0.
          assertEquals(List.of("true 250", "true 40", "false 0", "true 150"), completions);
     }

     @Test
     public void pauseStopsRequestsAndTerminateDropsThePlugins()
     {
          Quanorix.init(activity, listener);
          MobileAds.stock("inter", 0);
          // Pausing before the first tick means that even two ticks' time loads nothing.
          Quanorix.pause();
          pass(2 * ShadowQuanorix.TICK);
          assertEquals(0, Quanorix.canShowInterstitial());
          Quanorix.resume();
          pass(ShadowQuanorix.TICK);
          assertEquals(1, Quanorix.canShowInterstitial());

          CmXPluginAdmob admob = plugin(CmXPluginAdmob.class);
          Quanorix.terminate();
          // The reference was taken before terminate, so this checks that terminate also clears
          // the state of the old plugin object.
          assertFalse(admob.m_fHasAd);
          assertEquals(0, Quanorix.canShowInterstitial());
          Quanorix.init(activity, listener);
          // A fresh init builds new plugin objects instead of reusing the terminated ones.
          assertNotSame(admob, plugin(CmXPluginAdmob.class));
     }

     @Test
     public void loadErrorsReportTheirFailureCodes()
     {
          Quanorix.init(activity, listener);
          CmXPluginAdmob admob = plugin(CmXPluginAdmob.class);
          CmXPluginAdmob.L callback = (CmXPluginAdmob.L) admob.provider;
          ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
          // Available but not connected, so the next tick's request fails as offline.
          shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, false));
          pass(ShadowQuanorix.TICK);
          callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, ""));
          callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_MEDIATION_NO_FILL, ""));
          callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, ""));
          pass(0);
          List<String> fails = new ArrayList<>();
          for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mX"))
               if (item.msg.startsWith("Admob event 3 "))
                    fails.add(item.msg.substring(14));
          // The offline tick reports 2, the internal error 1, and both no-fill and invalid request
          // 4. The substring drops the 14 characters of "Admob event 3 ".
          assertEquals(List.of("2", "1", "4", "4"), fails);
     }

     @Test
     public void ticksAreRescheduledOnlyWhenMuchEarlierOrBeforeTheFirstRun()
     {
          Quanorix.init(activity, listener);
          // Used at the end to show that the test's clock really moved.
          long now = SystemClock.uptimeMillis();
          CmX.sT(5000);
          assertEquals(5000, next());
          pass(5000);
          assertEquals(ShadowQuanorix.TICK, next());
          CmX.sT(5000);
          assertEquals(ShadowQuanorix.TICK, next());
          CmX.sT(0);
          // The assertions follow the rule in the test's name: before the first tick a new delay
          // of 5000 replaces the pending one, and afterwards neither 5000 nor 0 moves the TICK
          // delay.
          assertEquals(ShadowQuanorix.TICK, next());
          assertTrue(SystemClock.uptimeMillis() > now);
     }

     private static long next()
     {
          // Delay of the earliest pending task on the handler thread, measured from now.
          return shadowOf(CmX.m_HT.getLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
     }

     @Test
     public void analyticsHandTheirParametersToFlurry()
     {
          Quanorix.init(activity, listener);
          new FlurryAgent.Builder().build(activity, "key");
          FlurryAgent.onStartSession(activity);
          // Only entries after this index are compared, so the entries from the session start and
          // from init don't shift the positions.
          int from = FlurryAgent.log().size();
          CmXAnalytics.a("level", "3");
          CmXAnalytics.c();
          CmXAnalytics.a("lost", "x");
          CmXAnalytics.c();
          CmXAnalytics.b("match", true);
          CmXAnalytics.a("score", "2");
          CmXAnalytics.f("match");
          // Expected in the log as an error entry, followed by a timed "exc" event with s=tag that
          // ends at once.
          CmX.reportException(new IllegalStateException("boom"), "tag");
          pass(0);
          List<String> log = FlurryAgent.log().subList(from, FlurryAgent.log().size());
          assertEquals("event match {level=3} timed", log.get(0));
          assertEquals("end match {level=3, score=2}", log.get(1));
          assertTrue(log.get(2).startsWith("error Quanorix tag java.lang.IllegalStateException: boom"));
          assertEquals("event exc {s=tag} timed", log.get(3));
          assertEquals("end exc {s=tag}", log.get(4));
     }
}
