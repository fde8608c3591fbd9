/*
 * Tests NetworkStateMonitor's broadcasts and cached checks inside a launched iXActivity under
 * Robolectric. Connectivity is faked through the ConnectivityManager shadow, and broadcasts are
 * delivered by idling the main looper. The option calls the activity receives are read back as
 * strings. The monitor keeps static check times: setUp zeroes them, and the tests move them back
 * by set amounts to expire a cached answer at a known moment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateMonitorTest
{
     private ActivityController<iXActivity> app;
     private ConnectivityManager cm;

     @Before
     public void setUp() throws Exception
     {
          app = iXActivityTest.launch();
          cm = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
          // Zeroed times make each test's first check look up fresh values instead of reusing a
          // result cached by an earlier test.
          NetworkStateMonitor.lastMeteredCheck = NetworkStateMonitor.lastAdCheck = NetworkStateMonitor.lastProxyCheck = 0;
     }

     @After
     public void tearDown()
     {
          iXActivityTest.end(app);
     }

     private void network(int type, boolean connected)
     {
          // When connected, the active network has the given type; otherwise there is no active
          // network.
          NetworkInfo info = connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) : null;
          shadowOf(cm).setActiveNetworkInfo(info);
     }

     private List<String> broadcast()
     {
          // Only calls made after this index are returned, so calls made during launch are left
          // out.
          int from = com.jalmelia.ix.ShadowiXActivity.calls().size();
          app.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
          shadowOf(Looper.getMainLooper()).idle();
          return iXActivityTest.since(from);
     }

     @Test
     public void eachBroadcastReportsConnectedMeteredAndAirplaneMode()
     {
          network(ConnectivityManager.TYPE_WIFI, true);
          // Each broadcast sends three options in a fixed order. Wi-Fi yields 1, 0, 0, and mobile
          // turns the second value to 1.
          assertEquals(List.of("NotifyOption 80000 1", "NotifyOption 80001 0", "NotifyOption 80002 0"), broadcast());
          network(ConnectivityManager.TYPE_MOBILE, true);
          assertEquals(List.of("NotifyOption 80000 1", "NotifyOption 80001 1", "NotifyOption 80002 0"), broadcast());
          // Robolectric keeps System and Global settings apart; the monitor reads the key through System.
          Settings.System.putInt(app.get().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
          network(0, false);
          // With no network the first value drops to 0 and the third shows 1. The second stays 1,
          // in line with the minute-long metered cache checked below.
          assertEquals(List.of("NotifyOption 80000 0", "NotifyOption 80001 1", "NotifyOption 80002 1"), broadcast());
          assertFalse(NetworkStateMonitor.isNetworkConnected());
     }

     @Test
     public void meteredAnswersFromItsCacheForAMinute()
     {
          network(ConnectivityManager.TYPE_MOBILE, true);
          assertTrue(NetworkStateMonitor.isMeteredNetwork());
          network(ConnectivityManager.TYPE_WIFI, true);
          // Within the minute, the cached mobile answer stands even on Wi-Fi.
          assertTrue(NetworkStateMonitor.isMeteredNetwork());
          // Moving the check time back 60 s expires the cache, so Wi-Fi is now read as not
          // metered.
          NetworkStateMonitor.lastMeteredCheck -= 60 * 1000;
          assertFalse(NetworkStateMonitor.isMeteredNetwork());
          shadowOf(cm).setBackgroundDataSetting(false);
          assertFalse(NetworkStateMonitor.isBackgroundDataEnabled());
     }

     @Test
     public void adBlockersAreFoundByPackageOrLocalProxyAndCached()
     {
          assertFalse(NetworkStateMonitor.isAdBlockerActive());
          PackageInfo blocker = new PackageInfo();
          blocker.packageName = "org.adblockplus.android";
          shadowOf(app.get().getPackageManager()).installPackage(blocker);
          // A clean result holds for five minutes.
          NetworkStateMonitor.lastAdCheck -= 4 * 60 * 1000;
          // Four minutes after a clean check, the cached false holds even though the package is
          // installed. One more minute expires it.
          assertFalse(NetworkStateMonitor.isAdBlockerActive());
          NetworkStateMonitor.lastAdCheck -= 60 * 1000;
          assertTrue(NetworkStateMonitor.isAdBlockerActive());

          shadowOf(app.get().getPackageManager()).deletePackage(blocker.packageName);
          Settings.Secure.putString(app.get().getContentResolver(), "http_proxy", "localhost:8118");
          // 59 s after a blocker was found, the cached true stays even though the package is gone.
          NetworkStateMonitor.lastAdCheck -= 59 * 1000;
          assertTrue(NetworkStateMonitor.isAdBlockerActive());
          // A found blocker is looked for again after a minute; the proxy lookup has its own minute.
          NetworkStateMonitor.lastAdCheck -= 1000;
          assertFalse(NetworkStateMonitor.isAdBlockerActive());
          NetworkStateMonitor.lastAdCheck -= 5 * 60 * 1000;
          NetworkStateMonitor.lastProxyCheck -= 60 * 1000;
          // With both caches expired, the proxy setting is read and the local proxy counts as a
          // blocker.
          assertTrue(NetworkStateMonitor.isAdBlockerActive());

          Settings.Secure.putString(app.get().getContentResolver(), "http_proxy", null);
          PackageInfo other = new PackageInfo();
          other.packageName = "org.adaway";
          shadowOf(app.get().getPackageManager()).installPackage(other);
          // With both times zeroed and no proxy set, the second package is still found.
          NetworkStateMonitor.lastAdCheck = NetworkStateMonitor.lastProxyCheck = 0;
          assertTrue(NetworkStateMonitor.isAdBlockerActive());
     }
}
