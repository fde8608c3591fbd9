/*
 * Tests the ad signal provider singleton and the classes around it under Robolectric, using the
 * real application context. Each test starts with a cleared singleton and an empty shared flag
 * map, then sets only the flags it needs. A provider is built either through getInstance, which
 * reads the consent preference and the listening-list flags, or directly through its constructor
 * with a stub signal source. The last two tests drive NpaController and AdSessionTracker on their
 * own, with a fake clock placed on the shared zzs.zzg() object and put back at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.xi;
import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzcct;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSignalsProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PrimaryConfig config;

    @Before
    public void reset() {
        // Clearing the static singleton makes getInstance build a new provider in each test.
        // Without it, a provider built under an earlier test's flags would be returned.
        AdSignalsProvider.instance = null;
        AdFlags.initialize(context);
        // The config is shared through SdkSettings.instance, so its map is cleared after
        // initialize. Any flag the test does not put back reads as its default.
        config = SdkSettings.instance.config;
        config.values.clear();
    }

    /**
     * The session info sits behind the provider's eighth field as a ValueProvider. Each call here
     * reads its current value through get().
     */
    private AdSessionInfo sessionInfo(AdSignalsProvider provider) {
        return (AdSessionInfo) ((ValueProvider<?>) provider.eighth).get();
    }

    @Test
    public void getInstanceWiresConsentNpaAndListeningList() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This is stored before getInstance, so the first consent read sees "101".
        prefs.edit().putString("IABTCF_PurposeConsents", "101").commit();
        config.values.put(AdFlags.listeningListEnabled, true);
        // Key "a" maps to an array and key "b" maps to a plain string. The assertions below expect
        // only the array entry to become a key and a listener list.
        config.values.put(AdFlags.listeningList, "{\"a\":[\"x\",\"y\"],\"b\":\"z\"}");

        AdSignalsProvider provider = AdSignalsProvider.getInstance(context);
        assertSame(provider, AdSignalsProvider.getInstance(context));
        zzg util = zzs.zzg().f();
        assertEquals("101", util.purposeConsents);
        // No new getInstance call follows, so the expected "011" shows that the value tracks the
        // stored preference after setup.
        prefs.edit().putString("IABTCF_PurposeConsents", "011").commit();
        assertEquals("011", util.purposeConsents);

        AdSessionInfo info = sessionInfo(provider);
        assertEquals(Set.of("a"), info.keys);
        assertEquals(1, info.listeners.size());
        assertEquals(Set.of("x", "y"), info.listeners.get(0).keyLists.get("a"));
        // Across two createResponseHandler calls and the session info's handler, field c is
        // expected to be one shared object, while b is zzs.zzj().
        kf handler = provider.createResponseHandler();
        assertSame(zzs.zzj(), handler.b);
        assertSame(handler.c, provider.createResponseHandler().c);
        assertSame(handler.c, info.responseHandler.c);
    }

    @Test
    public void listeningListNeedsTheFlagAndValidJson() {
        config.values.put(AdFlags.listeningList, "{\"a\":[\"x\"]}");
        // With listeningListEnabled unset, even valid JSON yields no keys.
        assertTrue(sessionInfo(AdSignalsProvider.getInstance(context)).keys.isEmpty());

        AdSignalsProvider.instance = null;
        config.values.put(AdFlags.listeningListEnabled, true);
        config.values.put(AdFlags.listeningList, "not json");
        AdSignalsProvider provider = AdSignalsProvider.getInstance(context);
        // Invalid JSON still leaves a stored singleton, with empty keys and listeners instead of
        // an exception.
        assertSame(provider, AdSignalsProvider.instance);
        assertTrue(sessionInfo(provider).keys.isEmpty());
        assertTrue(sessionInfo(provider).listeners.isEmpty());
    }

    @Test
    public void signalsAndRequestParcelStartFromFreshBundles() throws Exception {
        int[] calls = {0};
        // Each bundle passed to c gets the running call number, so the assertions can tell which
        // call filled which bundle.
        ag source = new ag() {
            @Override
            public FutureResult<Bundle> c(Bundle bundle) {
                bundle.putInt("call", ++calls[0]);
                return super.c(bundle);
            }
        };
        zzcct sdk = new zzcct("1.0");
        ApplicationInfo app = new ApplicationInfo();
        PackageInfo pkg = new PackageInfo();
        LazyValue<FutureResult<String>> extra = () -> xi.f("extra");
        // Using Runnable::run as the executor runs pipeline work on the calling thread, which
        // keeps the call count deterministic.
        AdSignalsProvider provider = new AdSignalsProvider(new SignalPipeline(Runnable::run), sdk, app, "label",
                List.of("k"), pkg, extra, "tag", source);

        // Trace: this getSignals fills call 1 and the next getSignals fills call 2.
        // getRequestParcel then fills call 3, so each request takes a fresh bundle from the
        // source.
        Bundle first = provider.getSignals().get();
        assertNotSame(first, provider.getSignals().get());
        assertEquals(1, first.getInt("call"));
        zzbxf parcel = provider.getRequestParcel().get();
        assertEquals(3, parcel.signals.getInt("call"));
        assertEquals(3, calls[0]);
        assertSame(sdk, parcel.sdkInfo);
        assertSame(app, parcel.applicationInfo);
        assertSame(pkg, parcel.packageInfo);
        assertEquals(List.of("label", List.of("k"), "extra", "tag"), List.of(parcel.label, parcel.list, parcel.extra, parcel.tag));
    }

    @Test
    public void npaDecisionRules() {
        zzg util = new zzg();
        NpaController npa = new NpaController(zzs.zzj(), util, new AdConfigHolder());
        config.values.put(AdFlags.npaEnabled, true);
        // With npaEnabled on, this call leaves zzD() at 0.
        npa.setNpaDecision(1, 100);
        assertEquals(0, util.zzD());

        config.values.put(AdFlags.npaEnabled, false);
        // With npaEnabled off and npaOverride on, decision 1 is stored, and a later (0, 99) call
        // leaves it at 1.
        config.values.put(AdFlags.npaOverride, true);
        npa.setNpaDecision(1, 100);
        assertEquals(1, util.npaDecision);
        npa.setNpaDecision(0, 99);
        assertEquals(1, util.npaDecision);

        config.values.put(AdFlags.npaOverride, false);
        // With both flags off, decision 0 is stored as -1, and 100 becomes the zzD() value.
        npa.setNpaDecision(0, 100);
        assertEquals(-1, util.npaDecision);
        assertEquals(100, util.zzD());
    }

    @Test
    public void sessionTrackerRestoresOrResetsByGap() {
        zzg util = new zzg();
        AdSessionTracker tracker = new AdSessionTracker("app", util);
        // Every reading of this clock comes from now[0], with nanoTime scaled to nanoseconds, so
        // the test moves time by writing now[0].
        long[] now = {100000};
        zzs.zzg().clock = new Clock() {
            public long currentTimeMillis() { return now[0]; }
            public long elapsedRealtime() { return now[0]; }
            public long nanoTime() { return now[0] * 1000000; }
            public long currentThreadTimeMillis() { return now[0]; }
        };
        config.values.put(AdFlags.sessionGapLimit, 30000L);
        // This seeds time 100000 and counter 7. After the tracker goes inactive, the values are
        // read back through zzq() and zzs().
        util.zzp(100000);
        util.zzr(7);

        // The gap is 130000 - 100000 = 30000, which is not over the 30000 limit, so the tracker
        // resumes with the stored counter 7.
        now[0] = 130000;
        tracker.onStateChanged(true);
        assertTrue(tracker.active);
        assertEquals(7, tracker.sessionState.sessionCounter);
        // Before AdSessionConfig.decrementEnabled is set, this changes nothing. After it is set,
        // the session counter drops from 7 to 6 and the request counter reads -2.
        tracker.decrementCounters();
        assertEquals(7, tracker.sessionState.sessionCounter);
        config.values.put(AdSessionConfig.decrementEnabled, true);
        tracker.decrementCounters();
        assertEquals(6, tracker.sessionState.sessionCounter);
        assertEquals(-2, tracker.sessionState.requestCounter);

        now[0] = 140000;
        tracker.onStateChanged(false);
        assertEquals(140000, util.zzq());
        assertEquals(6, util.zzs());
        // The gap is 170001 - 140000 = 30001, which exceeds the limit, so the session resets and
        // the counter reads -1.
        now[0] = 170001;
        tracker.onStateChanged(true);
        assertEquals(-1, tracker.sessionState.sessionCounter);

        AdEventListener listener = new AdEventListener() { };
        tracker.addListener(listener);
        assertTrue(tracker.adListeners.contains(listener));
        // This puts the real clock back on the shared object so that later tests do not read the
        // frozen time.
        zzs.zzg().clock = DefaultClock.getInstance();
    }
}
