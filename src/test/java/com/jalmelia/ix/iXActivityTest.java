/*
 * Tests the activity's lifecycle, its background thread and yes/no dialog, and the analytics path
 * under Robolectric. It also provides static helpers (launch, end, since, engine, await) that
 * AppExample and iXOnlineTest reuse. Calls to the engine are recorded as strings by
 * ShadowiXActivity, and the tests compare those strings. Each helper idles the main looper after
 * its step, so that work posted there runs before the next assertion.
 */
package com.jalmelia.ix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.flurry.android.FlurryAgent;
import com.quanorix.Quanorix;
import com.quanorix.ShadowQuanorix;
import com.quanorix.mx.CmX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.NetworkStateMonitor;
import unnamed.PurchaseManager;
import unnamed.SettingsManager;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class iXActivityTest
{
     private ActivityController<iXActivity> app;

     /**
      * Launches the app as the launcher does, with a mediation configuration of one plugin, and idles what it posted.
      */
     public static ActivityController<iXActivity> launch() throws Exception
     {
          // The properties file names one plugin, Admob, with its placement. Its path goes into
          // the quanorix.config system property before the activity is built, so the mediation
          // core can find it at launch.
          File config = File.createTempFile("quanorix", ".properties");
          config.deleteOnExit();
          try (FileWriter out = new FileWriter(config))
          {
               out.write("plugins=Admob\nAdmob.placement=inter\n");
          }
          System.setProperty("quanorix.config", config.getPath());
          // Clears the recorded engine calls and sets needsReload before building the activity, so
          // each launch starts from the same recorded state in a shared JVM.
          ShadowiXActivity.reset();
          SettingsManager.needsReload = true;
          // setup() drives create, start, resume and visible in order, as a launcher start would,
          // and returns the controller for later lifecycle steps.
          ActivityController<iXActivity> app = Robolectric.buildActivity(iXActivity.class).setup();
          shadowOf(Looper.getMainLooper()).idle();
          return app;
     }

     /**
      * Ends the app, and the mediation core, as between runs.
      */
     public static void end(ActivityController<iXActivity> app)
     {
          // m_Activity is null once the activity has been destroyed, as the lifecycle test shows;
          // in that case only the static cores are reset.
          if (iXActivity.m_Activity != null)
               app.pause().stop().destroy();
          // The mediation core and the billing client are static and outlive the activity, so they
          // are ended and reset explicitly between tests.
          Quanorix.terminate();
          ShadowQuanorix.reset();
          BillingClientImpl.reset();
     }

     /**
      * The engine's calls received since the given count.
      */
     public static List<String> since(int from)
     {
          // Copies the tail into a new list, so later calls added to the recording don't change
          // what the caller holds; from must lie between 0 and the size, or subList throws.
          List<String> calls = ShadowiXActivity.calls();
          return new ArrayList<>(calls.subList(from, calls.size()));
     }

     /**
      * Runs r as the engine runs, on a thread of its own, then idles what r posted to the main thread.
      */
     public static void engine(Runnable r) throws Throwable
     {
          // A one-slot array lets the lambda hand a Throwable, including an AssertionError, back
          // to the test thread.
          Throwable[] failed = new Throwable[1];
          Thread thread = new Thread(() ->
          {
               try
               {
                    r.run();
               }
               catch (Throwable t)
               {
                    failed[0] = t;
               }
          });
          thread.start();
          // join() waits for r to return. A failure is rethrown before idling, so the main-thread
          // work r posted runs only when r succeeded.
          thread.join();
          if (failed[0] != null)
               throw failed[0];
          shadowOf(Looper.getMainLooper()).idle();
     }

     /**
      * Waits, idling the main thread, until what other threads do makes done true.
      */
     public static void await(BooleanSupplier done) throws InterruptedException
     {
          // Polls at most 500 times, 10 ms apart, which is about five seconds. Each round idles
          // the main looper so that callbacks from other threads can run, and the assertion fails
          // once i reaches 500 with done still false.
          for (int i = 0; !done.getAsBoolean(); i++)
          {
               assertTrue("timed out", i < 500);
               Thread.sleep(10);
               shadowOf(Looper.getMainLooper()).idle();
          }
     }

     @Before
     public void setUp() throws Exception
     {
          app = launch();
     }

     @After
     public void tearDown()
     {
          end(app);
     }

     @Test
     public void launchingStartsTheAppsPartsAndEndingStopsThem()
     {
          iXActivity activity = app.get();
          assertSame(activity, iXActivity.m_Activity);
          assertEquals(2, iXActivity.m_State);
          assertSame(activity.getWindow().getDecorView(), iXActivity.gamesPopupView);
          assertEquals("1", iXActivity.getVersionCode());
          List<String> calls = ShadowiXActivity.calls();
          // Only the 15-character prefix is compared, which leaves the value of that first call
          // unchecked.
          assertEquals("NotifyOption 9 ", calls.get(0).substring(0, 15));
          assertTrue(calls.contains("NotifyOption 17 1000"));
          assertEquals(List.of("NotifyOption 3 0", "NotifyOption 6 0", "NotifyOption 21 0", "NotifyOption 26 0"),
               calls.subList(calls.size() - 4, calls.size()));
          assertNotNull(NetworkStateMonitor.networkReceiver);
          assertTrue(PurchaseManager.billingClient.a());
          assertEquals(1, ShadowQuanorix.plugins().size());

          // Pausing drops m_State to 1 and sets CmX's m_fPaused, which is read by reflection.
          app.pause();
          assertEquals(1, iXActivity.m_State);
          assertTrue((Boolean) ReflectionHelpers.getStaticField(CmX.class, "m_fPaused"));
          app.resume();
          assertFalse((Boolean) ReflectionHelpers.getStaticField(CmX.class, "m_fPaused"));
          app.pause().stop().destroy();
          assertNull(iXActivity.m_Activity);
          assertEquals(0, iXActivity.m_State);
          assertNull(NetworkStateMonitor.networkReceiver);
          assertTrue(ShadowQuanorix.plugins().isEmpty());
     }

     @Test
     public void backgroundWorkHasALooperAndTheDialogRunsTheChosenRunnable() throws Exception
     {
          final List<String> ran = new ArrayList<>();
          // The background thread's looper is captured so the test can idle it; the Handler
          // created inside binds to that looper, which proves runOnBackgroundThread's thread has
          // one.
          final Looper[] looper = new Looper[1];
          iXActivity.runOnBackgroundThread(new Runnable()
          {
               public void run()
               {
                    looper[0] = Looper.myLooper();
                    new Handler().post(new Runnable()
                    {
                         public void run()
                         {
                              ran.add(Thread.currentThread().getName());
                         }
                    });
               }
          });
          // await idles only the main looper; the background looper needs its own idle before the
          // posted runnable adds the thread name.
          await(() -> looper[0] != null);
          shadowOf(looper[0]).idle();
          assertEquals(List.of("iXBackground"), ran);

          // The dialog is built through the main looper, hence the idle before the latest dialog
          // is read.
          iXActivity.showYesNoDialog("Title", "Keep?", "Keep", "Drop", () -> ran.add("yes"), () -> ran.add("no"));
          shadowOf(Looper.getMainLooper()).idle();
          AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
          assertEquals("Keep?", shadowOf(dialog).getMessage().toString());
          // Both loopers are idled after the click, so the chosen runnable has run wherever it was
          // posted before the list is checked.
          dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
          shadowOf(Looper.getMainLooper()).idle();
          shadowOf(looper[0]).idle();
          assertEquals(List.of("iXBackground", "no"), ran);
          assertFalse(dialog.isShowing());
     }

     @Test
     public void analyticsAndExceptionsGoToTheMediationsAnalytics()
     {
          // Starts an analytics session so events are logged; from marks the log's size so that
          // only entries from this test are checked.
          new FlurryAgent.Builder().build(app.get(), "key");
          FlurryAgent.onStartSession(app.get());
          int from = FlurryAgent.log().size();
          iXActivity.AnalyticsTrack("OnlinePermissionAsk", "Active", "Yes");
          iXActivity.reportException(new IllegalStateException("boom"));
          // Idling the main looper lets any logging posted there finish before the log is read.
          shadowOf(Looper.getMainLooper()).idle();
          List<String> log = FlurryAgent.log().subList(from, FlurryAgent.log().size());
          assertEquals("event OnlinePermissionAsk {Active=Yes}", log.get(0));
          // The exception is logged as an error that names Quanorix and iX and carries the
          // exception's class and message.
          assertEquals("error Quanorix iX java.lang.IllegalStateException: boom", log.get(1));
     }
}
