/*
 * Checks, under Robolectric, that the provider and factory classes hand back objects wired to the
 * inputs they were built from. Most assertions use assertSame, so identity and not mere equality
 * is what is proven. The build helper turns a numeric case and two value providers into a
 * ProviderFactory and returns whatever provide() yields for that case. Before every test, AdFlags
 * is initialized with the application context and the SDK settings' config values are cleared, so
 * a flag set in one test does not change what a later test builds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.ig;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.pe;
import com.google.android.gms.internal.ads.wi;
import com.google.android.gms.internal.ads.xi;
import com.google.android.gms.internal.ads.zzcct;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"rawtypes", "unchecked"})
public class ProvidersTest {
    // The Robolectric application context; several assertions compare against it by identity, so
    // this exact instance has to flow through the factories.
    private final Context context = RuntimeEnvironment.getApplication();
    // The inline executor runs tasks on the calling thread, as ThreadPoolsTest asserts, so futures
    // from produce() and provide() are already complete when get() is called.
    private final ListeningExecutor inline = ThreadPools.inlineExecutor;

    // One object implementing every source interface, so a single instance can satisfy whichever
    // type a factory case casts its provider value to; the tests then check that this same
    // instance ends up in the built object.
    static class Sources implements EventSource, ConnectionSource, ImpressionSource, ig, PolicySource, AudioSource,
            BannerSource, ViewSource, SessionSource, RequestSettings, ExecutorSource {
    }

    @Before
    public void settings() {
        AdFlags.initialize(context);
        // Clearing here undoes the useCachedStore flag set at the end of
        // providerFactoryBuildsEachCase; with it left on, case 1 would build a CachedStore instead
        // of a ConfigDelegate.
        SdkSettings.instance.config.values.clear();
    }

    // The case id selects which object provide() builds, and either provider may be null when that
    // case does not read it.
    private static Object build(int caseId, ValueProvider first, ValueProvider second) {
        return new ProviderFactory(first, second, caseId).provide();
    }

    private static ValueProvider of(Object value) {
        return Instances.ofNullable(value);
    }

    @Test
    public void providerFactoryBuildsEachCase() {
        Sources src = new Sources();
        ValueProvider s = of(src);
        ListeningExecutor pool = ThreadPools.defaultExecutor;
        // Cases 2, 3, 4, 9 and 11 each build a SourceFactory over the first provider's value,
        // paired with the default executor pool.
        for (int c : new int[] {2, 3, 4, 9, 11}) {
            SourceFactory f = (SourceFactory) build(c, s, null);
            assertSame(src, f.source);
            assertSame(pool, f.executor);
        }
        // Case 7 reads the source from both providers and yields an AdSettingsSource; case 6 then
        // wraps that settings object in a SourceFactory of its own.
        AdSettingsSource settings = (AdSettingsSource) build(7, s, s);
        assertSame(src, settings.requestSettings);
        assertSame(settings, ((SourceFactory) build(6, of(settings), null)).source);
        // Case 5 takes its executor from the second provider instead of the default pool; the
        // method reference gives a distinct executor to compare by identity.
        Executor given = Runnable::run;
        assertSame(given, ((SourceFactory) build(5, s, of(given))).executor);
        assertSame(src, ((BannerCombiner) build(8, s, s)).viewSource);
        assertSame(src, ((ContextBinder) build(15, null, s)).executorSource);
        assertSame(context, ((ContextBinder) build(14, of(context), null)).context);
        // Case 12 gets the context through a ContextSource lambda rather than a fixed value, so
        // the factory must call through the provider.
        assertSame(context, ((ContextBinder) build(12, null, (ContextSource) () -> context)).context);
        // Case 16 keeps both values in order: the concatenation is "ab" only if first and second
        // are not swapped.
        PairCache pair = (PairCache) build(16, of("a"), of("b"));
        assertEquals("ab", pair.first + pair.second);
        ConfigDelegate delegate = new ConfigDelegate("d");
        assertSame(delegate, ((SignalCollector) build(17, null, of(delegate))).config);
        // The negative case id -3 still builds a SignalProvider on the default pool.
        assertSame(pool, ((SignalProvider) build(-3, null, of(delegate))).executor);

        Clock clock = DefaultClock.getInstance();
        // In case 13 the first provider is an AdsBuilder over a context source; the resulting
        // TimedCache holds a ClockRequest carrying that context, the given clock and the default
        // timeout from TimeoutConfig.
        TimedCache cache = (TimedCache) build(13, new AdsBuilder((ContextSource) () -> context), of(clock));
        assertSame(context, ((ClockRequest) cache.source).context);
        assertEquals(TimeoutConfig.defaultTimeout.defaultValue, cache.timeoutMillis);
        assertSame(clock, cache.clock);

        ApplicationInfo app = context.getApplicationInfo();
        // Case 10 looks up the PackageInfo for the package named by the application info; the
        // app's own package resolves.
        assertEquals(app.packageName, ((PackageInfo) build(10, of(context), (ApplicationInfoProvider) () -> app)).packageName);
        ApplicationInfo unknown = new ApplicationInfo();
        unknown.packageName = "no.such.app";
        // A package name the package manager does not know makes provide() return null instead of
        // throwing.
        assertNull(build(10, of(context), (ApplicationInfoProvider) () -> unknown));

        kf handler = new kf(clock, null);
        // Case 0 builds an AdSessionInfo around the kf object returned by the provider lambda.
        assertSame(handler, ((AdSessionInfo) build(0, of(context), (ResponseHandlerProvider) () -> handler)).responseHandler);
        assertEquals("n", ((ConfigDelegate) build(1, null, of("n"))).name);
        // With useCachedStore on, the same case 1 and the same input produce a CachedStore, whose
        // buffer size is 2.
        SdkSettings.instance.config.values.put(AdFlags.useCachedStore, true);
        CachedStore store = (CachedStore) build(1, null, of("n"));
        assertEquals(2, store.buffer.size);
    }

    @Test
    public void serviceSupplierBuildsEachKind() {
        // The kind number passed to ServiceSupplier picks what get() returns: 0 gives the object
        // zzs.zzg() returns, 1 a fresh wi around the payload on every call, 2 the static client
        // identifier, and 5 a package string.
        zzcct sdk = new zzcct("2.1");
        pe payload = new pe(sdk, context);
        assertSame(zzs.zzg(), new ServiceSupplier(null, 0).get());
        ServiceSupplier wrapper = new ServiceSupplier(payload, 1);
        wi first = (wi) wrapper.get();
        assertSame(sdk, first.info.sdkInfo);
        assertNotSame(first, wrapper.get());
        assertEquals(StaticClientInfo.instance.identifier, new ServiceSupplier(null, 2).get());
        // Kind 5 joins the package name and the version "2.1" given to zzcct with a slash, for
        // example "pkg/2.1".
        assertEquals(context.getPackageName() + "/2.1", new ServiceSupplier(payload, 5).get());
    }

    @Test
    public void factoriesBuildFromTheirProviders() throws Exception {
        ScheduledExecutorService scheduler = ThreadPools.scheduledExecutor;
        Clock clock = DefaultClock.getInstance();
        // ServiceProvider combines the scheduler and clock suppliers into a new ClockedScheduler
        // on each get(), as the assertNotSame below shows.
        ServiceProvider service = new ServiceProvider(() -> scheduler, () -> clock);
        ClockedScheduler clocked = service.get();
        assertSame(scheduler, clocked.scheduler);
        assertSame(clock, clocked.clock);
        assertNotSame(clocked, service.get());

        // Empty anonymous implementations give distinct objects whose identity can be checked
        // inside the built loader.
        SignalExecutor executor = new SignalExecutor() { };
        SignalScheduler signalScheduler = new SignalScheduler() { };
        SignalLoader loader = new SignalFactory(of(context), of(executor), of(signalScheduler)).get();
        assertSame(executor, loader.executor);
        assertSame(signalScheduler, loader.scheduler);

        ContextualProvider contextual = new ContextualProvider(inline, context);
        // provide() returns a future that the inline executor has already completed, and each call
        // yields a new ContextSignal.
        ContextSignal signal = contextual.provide().get();
        assertSame(context, signal.context);
        assertNotSame(signal, contextual.provide().get());

        assertSame(ConfigSingleton.getInstance(), ConfigSingleton.getInstance());
        // The mapper's future holds null for the input "x".
        assertNull(NullResultMapper.instance.zza("x").get());
        TokenRequest token = (TokenRequest) StringToTokenMapper.instance.apply("t");
        // StringToTokenMapper keeps the string as value and sets kind 3, so "t" yields "t3".
        assertEquals("t3", token.value + token.kind);
    }

    @Test
    public void adSignalLoaderRequestsOnceAndPassesOnTheOutcome() throws Exception {
        FutureResult<AdSignals> pending = new FutureResult<>();
        int[] requests = {0};
        // The counting source hands out the same uncompleted future each time, so the test decides
        // when and how it completes.
        AdSignalLoader loader = new AdSignalLoader(new SignalSource<AdSignals>() {
            @Override
            public FutureResult<AdSignals> provide() {
                requests[0]++;
                return pending;
            }
        });
        loader.load();
        FutureResult<AdSignals> future = loader.signalFuture;
        // A second load() must not call provide() again: the kept future stays the same and the
        // request count stays at 1.
        loader.load();
        assertSame(future, loader.signalFuture);
        assertEquals(1, requests[0]);
        AdSignals signals = new AdSignals() { };
        // Completing the future only after load() shows that the loader's future carries a later
        // outcome rather than a value fixed at load time.
        pending.complete(signals);
        assertSame(signals, future.get());

        FutureResult<AdSignals> failing = new FutureResult<>();
        AdSignalLoader failed = new AdSignalLoader(new SignalSource<AdSignals>() {
            @Override
            public FutureResult<AdSignals> provide() {
                return failing;
            }
        });
        failed.load();
        IllegalStateException cause = new IllegalStateException("no signals");
        failing.completeExceptionally(cause);
        // get() on the failed future throws an ExecutionException wrapping the original cause; if
        // it did not throw, the isCompletedExceptionally check below still decides the test.
        try {
            failed.signalFuture.get();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
        assertTrue(failed.signalFuture.isCompletedExceptionally());
    }

    @Test
    public void produceSubmitsTheVariantsTask() throws Exception {
        // The (context, executor) constructor yields variant 1; explicit variants 0 and 2 pass
        // through, while 9 comes out as 3.
        assertEquals(1, ((PrefsSignals) new PrefsBundleFactory(context, inline).produce().get()).variant);
        for (int variant : new int[] {0, 2}) {
            assertEquals(variant, ((PrefsSignals) new PrefsBundleFactory(inline, context, variant).produce().get()).variant);
        }
        assertEquals(3, ((PrefsSignals) new PrefsBundleFactory(inline, context, 9).produce().get()).variant);
        ng next = new ng() { };
        // A factory built from an ng object also yields variant 3 and keeps that object as the
        // result's source.
        PrefsSignals fromNext = (PrefsSignals) new PrefsBundleFactory(inline, next).produce().get();
        assertEquals(3, fromNext.variant);
        assertSame(next, fromNext.source);
    }

    @Test
    public void toPreferenceBundleReadsTypedEntries() throws Exception {
        // The default preferences hold a string, a boolean and a float, while a separate file
        // named "game" holds an int and a long.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("name", "ann").putBoolean("on", true).putFloat("ratio", 0.5f).commit();
        context.getSharedPreferences("game", 0).edit().putInt("score", 7).putLong("time", 9L).commit();
        // Each entry maps a bundle key bk to a preference key sk with a type, and "game/score"
        // reads the key from the file "game". Only five of the ten entries land. A type 2 entry on
        // a string, the two-slash path "a/b/name", the untyped entry, the empty bundle key and the
        // missing preference are dropped. Type 1 covers int, long and float alike, as s, t and r
        // show.
        JSONArray spec = new JSONArray("[{\"bk\":\"n\",\"sk\":\"name\",\"type\":0},"
                + "{\"bk\":\"s\",\"sk\":\"game/score\",\"type\":1},{\"bk\":\"t\",\"sk\":\"game/time\",\"type\":1},"
                + "{\"bk\":\"r\",\"sk\":\"ratio\",\"type\":1},{\"bk\":\"o\",\"sk\":\"on\",\"type\":2},"
                + "{\"bk\":\"wrong\",\"sk\":\"name\",\"type\":2},{\"bk\":\"deep\",\"sk\":\"a/b/name\",\"type\":0},"
                + "{\"bk\":\"untyped\",\"sk\":\"name\"},{\"bk\":\"\",\"sk\":\"name\",\"type\":0},"
                + "{\"bk\":\"gone\",\"sk\":\"missing\",\"type\":0}]");
        Bundle bundle = PrefsBundleFactory.toPreferenceBundle(context, spec);
        assertEquals(5, bundle.size());
        assertEquals("ann", bundle.getString("n"));
        assertEquals(7, bundle.getInt("s"));
        assertEquals(9L, bundle.getLong("t"));
        assertEquals(0.5f, bundle.getFloat("r"), 0f);
        assertTrue(bundle.getBoolean("o"));
    }
}
