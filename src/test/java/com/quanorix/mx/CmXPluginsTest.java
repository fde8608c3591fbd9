/*
 * Checks each ad and analytics plugin apart from the others, writing a one-plugin config for each
 * test through init(String) and reading what reached the core from the "mX" log through events.
 * Because Robolectric reuses classes, setUp resets the static fields of the plugin and SDK classes
 * by reflection before a fresh activity is built. Each test then stocks ads, runs ticks with pass,
 * shows and dismisses ads on the onScreen objects, and compares the completions, the expiry events
 * (code 8) and the load failures (code 3).
 */
package com.quanorix.mx;

import static com.quanorix.QuanorixTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.adcolony.sdk.a;
import com.adcolony.sdk.f;
import com.adcolony.sdk.h;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.quanorix.Quanorix;
import com.quanorix.QuanorixCallbacks;
import com.quanorix.ShadowQuanorix;
import com.tapjoy.Tapjoy;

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
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CmXPluginsTest
{
     /**
      * The same tick length that QuanorixTest uses with pass.
      */
     private static final int TICK = ShadowQuanorix.TICK;
     private Activity activity;
     private final List<String> completions = new ArrayList<>();
     private final QuanorixCallbacks listener = (success, data) -> completions.add(success + " " + data.estrev);

     @Before
     public void setUp() throws Exception
     {
          // Static state outlives a test: the plugins' and the stand-ins' start anew, as in a new process.
          for (Class<?> type : new Class<?>[] { CmXPluginAdColony.class, CmXPluginTapjoy.class, a.class, h.class,
               AudienceNetworkAds.class, Tapjoy.class, FlurryAgent.class })
               for (Field field : type.getDeclaredFields())
                    if (Modifier.isStatic(field.getModifiers()))
                    {
                         // Private fields need this before field.get and field.set can be used.
                         field.setAccessible(true);
                         Object value = field.get(null);
                         if (!Modifier.isFinal(field.getModifiers()))
                              field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
                         else if (value instanceof Map)
                              ((Map<?, ?>) value).clear();
                         else if (value instanceof Collection)
                              ((Collection<?>) value).clear();
                    }
          activity = Robolectric.buildActivity(Activity.class).setup().get();
     }

     @After
     public void tearDown()
     {
          Quanorix.terminate();
          ShadowQuanorix.reset();
     }

     /**
      * Writes the given properties to a temporary file and points Quanorix at it before init, so
      * every test chooses its own plugins and rewards.
      */
     private void init(String config) throws Exception
     {
          File file = File.createTempFile("quanorix", ".properties");
          file.deleteOnExit();
          try (FileWriter out = new FileWriter(file))
          {
               out.write(config);
          }
          System.setProperty("quanorix.config", file.getPath());
          Quanorix.init(activity, listener);
     }

     /** The plugin's events (code and value) that reached the core. */
     private static List<String> events(String name)
     {
          List<String> events = new ArrayList<>();
          for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mX"))
               if (item.msg.startsWith(name + " event "))
                    events.add(item.msg.substring(name.length() + 7));
          return events;
     }

     @Test
     public void adColonyShowsRewardedAdsAndExpiresOnlyTheHeldOne() throws Exception
     {
          init("plugins=AdColony\nAdColony.appid=app:z1:z2\nAdColony.placement=z2\nAdColony.reward=15\n");
          a.stock("z2");
          a.stock("z2");
          pass(TICK);
          Map<String, f> registry = h.d().l().c_3;
          // Taken before the show, so that the shown ad's entry can be expired later.
          f first = registry.values().iterator().next();
          assertEquals(1, Quanorix.canShow(Quanorix.REWARDED));
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          a.onScreen().close();
          pass(TICK);
          // The reward of 15 comes from AdColony.reward in the config.
          assertEquals(List.of("true 15"), completions);
          f second = registry.values().iterator().next();
          assertEquals(1, registry.size());

          // The shown ad's expiry is stale: the held one stays.
          first.expire();
          pass(0);
          assertEquals(1, Quanorix.canShow(Quanorix.REWARDED));
          // The held ad expires: the tick reports it and drops it from the registry, before its own callback comes.
          second.expire();
          // Only the handler thread's looper runs here, so the registry check below happens before
          // any main-thread work.
          shadowOf(CmX.m_HT.getLooper()).idleFor(Duration.ofMillis(TICK));
          assertTrue(registry.isEmpty());
          pass(0);
          // Exactly one "8 0" is expected, even though both entries were expired.
          assertEquals(1, events("AdColony").stream().filter("8 0"::equals).count());
          assertEquals(0, Quanorix.canShow(Quanorix.REWARDED));
     }

     @Test
     public void audienceNetworkInterstitialCompletesExpiresAndReportsErrors() throws Exception
     {
          init("plugins=FBAN\nFBAN.placement=fbi\nFBAN.reward=5\n");
          // The config lists only FBAN, so the first recorded plugin is the one under test.
          CmXPluginFBAN plugin = (CmXPluginFBAN) ShadowQuanorix.plugins().get(0);
          AudienceNetworkAds.stock("fbi");
          AudienceNetworkAds.stock("fbi");
          pass(TICK);
          assertTrue(AudienceNetworkAds.isInitialized(activity));
          assertEquals(1, Quanorix.showInterstitial());
          pass(0);
          AudienceNetworkAds.onScreen().dismiss();
          pass(TICK);
          assertEquals(List.of("true 5"), completions);

          // The private field is read so that this ad can be invalidated from outside the plugin.
          Ad ad = ReflectionHelpers.getField(plugin, "m_Ad");
          assertEquals(1, Quanorix.canShowInterstitial());
          ad.invalidate();
          pass(TICK);
          // The latest FBAN event must be the expiry, "8 0".
          assertEquals("8 0", events("FBAN").get(events("FBAN").size() - 1));
          assertFalse(ad.isAdLoaded());

          // Nothing stocked, then no network, then any other error.
          pass(TICK);
          ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
          shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, false));
          pass(TICK);
          ((CmXPluginFBAN.L) plugin.provider).onError(null, new AdError(AdError.INTERNAL_ERROR_CODE, ""));
          pass(0);
          List<String> fails = new ArrayList<>();
          for (String event : events("FBAN"))
               if (event.startsWith("3 "))
                    fails.add(event);
          assertEquals(List.of("3 4", "3 2", "3 1"), fails);
     }

     @Test
     public void audienceNetworkRewardedVideoCompletesOnlyWhenWatched() throws Exception
     {
          init("plugins=FBANR\nFBANR.placement=fbr\nFBANR.reward=20\n");
          AudienceNetworkAds.stock("fbr");
          AudienceNetworkAds.stock("fbr");
          pass(TICK);
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          AudienceNetworkAds.onScreen().watch();
          AudienceNetworkAds.onScreen().dismiss();
          pass(TICK);
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          pass(0);
          AudienceNetworkAds.onScreen().dismiss();
          pass(20);
          // A rewarded video completes only if watch came before dismiss; dismissing without
          // watching gives "false 0".
          assertEquals(List.of("true 20", "false 0"), completions);
     }

     @Test
     public void tapjoyShowsVideosAndOffersAndSpendsBackTheExpectedReward() throws Exception
     {
          init("plugins=Tapjoy\nTapjoy.appid=$tj\nTapjoy.reward=30\n");
          // Rewards of 30 and 25 are stocked for the video placement to cover the two balance
          // cases below. The 0-reward ad is shown and dismissed later, and mXO is the offer shown
          // as CROSSPROMO.
          Tapjoy.stock("mXRV", 30);
          Tapjoy.stock("mXRV", 25);
          Tapjoy.stock("mXRV", 0);
          Tapjoy.stock("mXO", 0);
          pass(TICK);
          assertTrue(Tapjoy.isSessionActive());
          assertEquals(1, Quanorix.canShowInterstitial());
          assertEquals(1, Quanorix.canShow(Quanorix.CROSSPROMO));

          // The earned reward matches the expected one: it is spent back.
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          Tapjoy.onScreen().watch();
          Tapjoy.onScreen().dismiss();
          // The wait covers 5 s plus one tick, so the reward shows in the balance and is then
          // spent back; 30 earned against 30 expected leaves 0.
          pass(5000 + TICK);
          assertEquals(0, Tapjoy.balance());
          // A balance change is reported once.
          Tapjoy.earn(20);
          Quanorix.resume();
          pass(0);
          // The second resume finds the same balance of 20 and reports nothing new.
          Quanorix.resume();
          pass(0);
          assertEquals(List.of("50 20"), events("Tapjoy").stream().filter(e -> e.startsWith("50 ")).toList());

          // Another amount is kept.
          assertEquals(1, Quanorix.showInterstitial());
          Tapjoy.onScreen().watch();
          Tapjoy.onScreen().dismiss();
          pass(5000 + TICK);
          // An earned 25 differs from the expected 30, so it stays: 20 + 25 = 45.
          assertEquals(45, Tapjoy.balance());
          assertEquals(1, Quanorix.show(Quanorix.REWARDED));
          Tapjoy.onScreen().dismiss();
          pass(20);

          assertEquals(1, Quanorix.show(Quanorix.CROSSPROMO));
          Tapjoy.onScreen().dismiss();
          pass(20);
          // Both shows that were watched complete as 30, the expected reward, even the one that
          // earned 25. The dismissed rewarded show gives "false 0" and the offer completes as 30.
          assertEquals(List.of("true 30", "true 30", "false 0", "true 30"), completions);
     }

     @Test
     public void flurryStartsOneSessionAndOffersNoAd() throws Exception
     {
          init("plugins=Flurry\nFlurry.appid=fkey\n");
          pass(0);
          assertTrue(FlurryAgent.isSessionActive());
          // A second instance must not start another session or change the key that the assertion
          // below checks.
          new CmXPluginFlurry();
          pass(TICK);
          assertEquals("fkey", ReflectionHelpers.getStaticField(FlurryAgent.class, "apiKey"));
          // Flurry is analytics only, so show returns 0 for every ad type.
          for (int type : new int[] { Quanorix.INTERSTITIAL, Quanorix.REWARDED_INTERSTITIAL, Quanorix.REWARDED })
               assertEquals(0, Quanorix.show(type));
     }
}
