/*
 * Checks several small ad-network pieces under Robolectric, each built directly with its
 * collaborators and tested for one behavior. Asynchronous work is driven by hand. Connectivity
 * changes go through a real broadcast followed by idling the main looper, and timer tasks are
 * awaited by polling their timer field under the timer's own lock. Log output is checked through
 * ShadowLog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.adcolony.sdk.i0;
import com.adcolony.sdk.o;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdColonyPiecesTest
{
     private final Application context = RuntimeEnvironment.getApplication();

     /**
      * Counts the log lines under the tag whose message matches the text exactly, so a repeated
      * message shows up as a count above 1.
      */
     private static long logged(String tag, String message)
     {
          return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
     }

     @Test
     public void fetchTokenTaskAsksForTheTokensAdOnTheTokenZone()
     {
          AdToken token = new AdToken("0123456789abcdef0123456789abcdef-rest");
          FetchTokenTask task = new FetchTokenTask(token, null, null);
          assertEquals("adtoken_zone", task.zone.id);
          assertEquals(Map.of("adtoken", token.token, "adtoken_prefix", token.getPrefix()), task.getRequestParameters());
          assertEquals(AdType.REGULAR_AD_TOKEN, task.getAdType());
     }

     @Test
     public void reconnectingInitializesOnceAndDetachesTheListeners()
     {
          ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          // The last argument marks the network as not connected. Both initialize calls therefore
          // leave the SDK uninitialized, and each one adds its own connectivity listener, two in
          // all.
          shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, false));
          AppLovinCore sdk = new AppLovinCore(context);
          sdk.initialize();
          sdk.initialize();
          assertFalse(sdk.initialized);
          assertEquals(2, sdk.connectivityMonitor.listeners.size());

          // The network is now connected, but the broadcast reaches the monitor only after the
          // main looper is idled.
          shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
          context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
          shadowOf(Looper.getMainLooper()).idle();
          assertTrue(sdk.initialized);
          // Two listeners fire, yet the init message is logged once and every listener is dropped
          // afterwards.
          assertEquals(1, logged("AppLovinSdk", "SDK initialized"));
          assertTrue(sdk.connectivityMonitor.listeners.isEmpty());
     }

     @Test
     public void timerTasksRunLogTheirFailureAndClearTheTimer() throws Exception
     {
          AppLovinCore sdk = new AppLovinCore(context);
          int[] runs = new int[1];
          // With a zero delay the task starts at once. The timer field becomes null when the run
          // ends, whether the task succeeds or throws.
          TaskTimer ok = new TaskTimer(0, () -> runs[0]++, sdk);
          TaskTimer failing = new TaskTimer(0, () -> { throw new IllegalStateException("boom"); }, sdk);
          // Polls each timer for up to five seconds, reading its timer field under timer.lock.
          for (TaskTimer timer : new TaskTimer[] { ok, failing })
               for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(5))
                    synchronized (timer.lock)
                    {
                         if (timer.timer == null)
                              break;
                    }
          assertNull(ok.timer);
          assertNull(failing.timer);
          assertEquals(1, runs[0]);
          // The first "Timer" entry is the failing task's message, with the thrown exception
          // attached.
          ShadowLog.LogItem error = ShadowLog.getLogsForTag("Timer").get(0);
          assertEquals("Encountered error while executing timed task", error.msg);
          assertEquals("boom", error.throwable.getMessage());
     }

     @Test
     public void videoMuteAppliesTheMuteStateWhenItRuns()
     {
          com.applovin.impl.adview.h view = new com.applovin.impl.adview.h();
          VideoMuteRunnable mute = new VideoMuteRunnable(view);
          // The flag is set after construction, so the runnable applies the view's mute state as
          // it stands when run() is called.
          view.videoMuted = true;
          mute.run();
          assertTrue(view.isPlayerMuted());
     }

     @Test
     public void nativeAdContainerGetsAsTallAsItsParentIsWideOnce()
     {
          LinearLayout parent = new LinearLayout(context);
          FrameLayout container = new FrameLayout(context);
          MaxNativeAdView adView = new MaxNativeAdView(context);
          container.addView(adView);
          parent.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
          parent.layout(0, 0, 1080, 1920);
          // Before this pre-draw the container is 100 tall. The listener sets its height to the
          // parent's width, 1080, and returns false for this pass.
          adView.getViewTreeObserver().addOnPreDrawListener(new AdViewResizer(adView, container));
          assertFalse(adView.getViewTreeObserver().dispatchOnPreDraw());
          assertEquals(1080, container.getLayoutParams().height);
          // After the parent shrinks to 720 wide, another pre-draw leaves the height at 1080, so
          // the resize happens only once.
          parent.layout(0, 0, 720, 1920);
          adView.getViewTreeObserver().dispatchOnPreDraw();
          assertEquals(1080, container.getLayoutParams().height);
     }

     @Test
     public void textMessagesSetTheTextOfTheirTargetOnly()
     {
          AdTextView view = new AdTextView(context);
          view.setId(7);
          TextMessageListener listener = new TextMessageListener(view);
          // The message id arrives as the string "7" and is matched against the view's id 7. The
          // message with id 8 changes nothing.
          listener.onMessage(new o(Map.of("id", "7", "text", "Goal!")));
          listener.onMessage(new o(Map.of("id", "8", "text", "Other")));
          assertEquals("Goal!", view.text);
          assertEquals("Goal!", view.getText().toString());
     }

     @Test
     public void sessionCleanupActsOnlyWhenTheOwnersFlagIsSet()
     {
          i0 owner = new i0();
          owner.c = new Object();
          // While owner.d.j is false, the task leaves owner.c set, and isOpen() on
          // com.adcolony.sdk.h.d().q() stays true.
          new SessionCleanupTask(owner).run();
          assertNotNull(owner.c);
          assertTrue(com.adcolony.sdk.h.d().q().isOpen());
          // Once the flag is set, a new task clears owner.c and isOpen() turns false.
          owner.d.j = true;
          new SessionCleanupTask(owner).run();
          assertNull(owner.c);
          assertFalse(com.adcolony.sdk.h.d().q().isOpen());
     }
}
