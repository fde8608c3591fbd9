/*
 * Builds and caches provider graphs for ad signals and exposes one process-wide instance.
 * getInstance creates that instance once from the application context. It then registers the
 * consent listener, applies the NPA state and, when the listening-list flag is on, attaches parsed
 * key lists to the session info. The second constructor wires a signal-loading graph from an
 * AdComponent. The third holds plain values that getSignals and getRequestParcel turn into futures
 * through the SignalPipeline kept in base.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.v1;
import com.google.android.gms.internal.ads.zzbxf;
import com.google.android.gms.internal.ads.zzcct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The eight untyped fields mean different things per constructor: provider graphs in the first
 * two, plain values in the third. Methods cast them, so getSignals and getRequestParcel need the
 * third constructor and createResponseHandler the first.
 */
public final class AdSignalsProvider {
    /**
     * Set by getInstance under the class lock and returned unchanged on every later call.
     */
    @VisibleForTesting
    public static AdSignalsProvider instance;
    public final Object base;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;

    /**
     * First graph: fourth depends on context, util and config; sixth on clock, util and config;
     * seventh pairs the clock with sixth; eighth depends on context and seventh.
     */
    public AdSignalsProvider(Context context, Clock clock, zzg util, AdConfigHolder adConfigHolder) {
        this.base = clock;
        this.first = Instances.of(context);
        this.second = Instances.of(util);
        this.third = Instances.of(adConfigHolder);
        ValueProvider consentProvider = new TripleDependencyProvider((ValueProvider) this.first, (ValueProvider) this.second, (ValueProvider) this.third, 1);
        // Wraps the provider in CachingProvider unless it already is one, so no provider is
        // wrapped twice; the same idiom recurs for sixth and eighth and in the second constructor.
        this.fourth = !(consentProvider instanceof CachingProvider) ? new CachingProvider<>(consentProvider) : consentProvider;
        this.fifth = Instances.of(clock);
        ValueProvider npaProvider = new TripleDependencyProvider((ValueProvider) this.fifth, (ValueProvider) this.second, (ValueProvider) this.third, 2);
        this.sixth = !(npaProvider instanceof CachingProvider) ? new CachingProvider<>(npaProvider) : npaProvider;
        this.seventh = new PairProvider((ValueProvider) this.fifth, (ValueProvider) this.sixth);
        ValueProvider sessionProvider = new ProviderFactory((ValueProvider) this.first, (ValueProvider) this.seventh, 0);
        this.eighth = !(sessionProvider instanceof CachingProvider) ? new CachingProvider<>(sessionProvider) : sessionProvider;
    }

    /**
     * The method is synchronized on the class, so concurrent first calls build at most one
     * instance; once built, the context passed by later callers is not used.
     */
    public static synchronized AdSignalsProvider getInstance(Context context) {
        AdSignalsProvider existing = AdSignalsProvider.instance;
        if (existing != null) {
            return existing;
        }
        // The instance keeps the application context, not the caller's context.
        Context applicationContext = context.getApplicationContext();
        AdFlags.initialize(applicationContext);
        zzg util = zzs.zzg().f();
        util.zza(applicationContext);
        Clock clock = zzs.zzj();
        AdConfigHolder configHolder = zzs.zzA();
        dr.k(applicationContext, Context.class);
        dr.k(clock, Clock.class);
        dr.k(util, zzg.class);
        dr.k(configHolder, AdConfigHolder.class);
        AdSignalsProvider.instance = new AdSignalsProvider(applicationContext, clock, util, configHolder);
        // fourth must yield a ConsentPreferenceListener; after registering it, the code calls it
        // once with the IABTCF_PurposeConsents key, so the stored value is applied now rather than
        // at the next preference change.
        ConsentPreferenceListener consentListener = (ConsentPreferenceListener) ((ValueProvider) AdSignalsProvider.instance.fourth).get();
        consentListener.preferences.registerOnSharedPreferenceChangeListener(consentListener);
        consentListener.onSharedPreferenceChanged(consentListener.preferences, "IABTCF_PurposeConsents");
        ((NpaController) AdSignalsProvider.instance.createResponseHandler().c).applyNpaState();
        // eighth must resolve to the AdSessionInfo that later receives the listening keys.
        AdSessionInfo adSessionInfo = (AdSessionInfo) ((ValueProvider) AdSignalsProvider.instance.eighth).get();
        SdkSettings sdkSettings = SdkSettings.instance;
        if (sdkSettings.config.get(AdFlags.listeningListEnabled).booleanValue()) {
            HashMap<String, Set<String>> keyLists = new HashMap<>();
            JSONObject listeningList;
            try {
                // The list is a JSON object mapping each key to an array of names, for example
                // {"a":["x","y"]} gives key a with the set {x, y}.
                listeningList = new JSONObject(sdkSettings.config.get(AdFlags.listeningList));
            } catch (JSONException e) {
                // On a parse failure the instance is still returned, already built and registered,
                // but no key lists are attached.
                AdLog.error("Failed to parse listening list", e);
                return AdSignalsProvider.instance;
            }
            Iterator<String> keys = listeningList.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                HashSet<String> names = new HashSet<>();
                JSONArray array = listeningList.optJSONArray(key);
                // Keys whose value is not a JSON array are dropped, while an empty array still
                // records its key with an empty set.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        String name = array.optString(i);
                        if (name != null) {
                            names.add(name);
                        }
                    }
                    keyLists.put(key, names);
                }
            }
            // Every parsed key is added to the session info before the listener that reads
            // keyLists is attached.
            for (String key : keyLists.keySet()) {
                adSessionInfo.addKey(key);
            }
            KeyListListener keyListListener = new KeyListListener(adSessionInfo, keyLists);
            // The listener is added while holding the adSessionInfo monitor.
            synchronized (adSessionInfo) {
                adSessionInfo.listeners.add(keyListListener);
            }
        }
        return AdSignalsProvider.instance;
    }

    /**
     * Second graph: second builds loaders from context, executor and scheduler; third and fourth
     * are cached single providers; fifth combines seven dependencies; sixth builds on fifth, third
     * and fourth; eighth builds on the name in seventh together with fifth, first, third and
     * fourth.
     */
    public AdSignalsProvider(AdComponent component, Context context, String name) {
        this.base = component;
        this.first = Instances.of(context);
        ValueProvider<SignalExecutor> signalExecutorProvider = component.signalExecutorProvider;
        ValueProvider<SignalScheduler> signalSchedulerProvider = component.signalSchedulerProvider;
        this.second = new SignalFactory((ValueProvider) this.first, signalExecutorProvider, signalSchedulerProvider);
        SingleDependencyProvider singleProvider = new SingleDependencyProvider(signalExecutorProvider, 21);
        this.third = (Object) singleProvider instanceof CachingProvider ? singleProvider : new CachingProvider<>(singleProvider);
        SimpleFactory simpleFactory = SimpleFactoryHolder.instance;
        this.fourth = (Object) simpleFactory instanceof CachingProvider ? simpleFactory : new CachingProvider<>(simpleFactory);
        ValueProvider<Executor> executorProvider = component.executorProvider;
        ValueProvider<AdTracker> trackerProvider = component.trackerProvider;
        NoOpFactory noOpFactory = NoOpFactoryHolder.instance;
        SeptDependencyProvider septProvider = new SeptDependencyProvider((ValueProvider) this.first, executorProvider, trackerProvider, (ValueProvider) this.second, (ValueProvider) this.third, noOpFactory, (ValueProvider) this.fourth, 8);
        this.fifth = (Object) septProvider instanceof CachingProvider ? septProvider : new CachingProvider<>(septProvider);
        ValueProvider tripleFactory = new TripleDependencyFactory((ValueProvider) this.fifth, (ValueProvider) this.third, (ValueProvider) this.fourth, 16);
        this.sixth = !(tripleFactory instanceof CachingProvider) ? new CachingProvider<>(tripleFactory) : tripleFactory;
        // Uses the nullable variant because name may be null.
        this.seventh = Instances.ofNullable(name);
        ValueProvider quintProvider = new QuintDependencyProvider((ValueProvider) this.seventh, (ValueProvider) this.fifth, (ValueProvider) this.first, (ValueProvider) this.third, (ValueProvider) this.fourth, 13);
        this.eighth = !(quintProvider instanceof CachingProvider) ? new CachingProvider<>(quintProvider) : quintProvider;
    }

    /**
     * Stores each argument directly, with no providers involved.
     */
    public AdSignalsProvider(SignalPipeline pipeline, zzcct sdkInfo, ApplicationInfo applicationInfo, String label, List list, PackageInfo packageInfo, LazyValue lazyValue, String tag, ag signalSource) {
        this.base = pipeline;
        this.first = sdkInfo;
        this.second = applicationInfo;
        this.third = label;
        this.fourth = list;
        this.fifth = packageInfo;
        this.sixth = lazyValue;
        this.seventh = tag;
        this.eighth = signalSource;
    }

    public FutureResult<Bundle> getSignals() {
        SignalPipeline pipeline = (SignalPipeline) this.base;
        // Passes a fresh empty Bundle to the eighth field's c method, then hands that result, the
        // SIGNALS label and the pipeline to v1.c.
        return v1.c(((ag) this.eighth).c(new Bundle()), li.SIGNALS, pipeline).k();
    }

    public FutureResult<zzbxf> getRequestParcel() {
        // The signals future is created once and passed both to combine and to
        // RequestParcelBuilder, so the builder works with the same future that was combined.
        FutureResult<Bundle> signals = getSignals();
        return ((SignalPipeline) this.base).combine(li.REQUEST_PARCEL, signals, (FutureResult) ((LazyValue) this.sixth).get())
                .d(new RequestParcelBuilder(this, signals)).k();
    }

    public kf createResponseHandler() {
        // Builds a new kf on each call from the Clock in base and the NpaController that sixth
        // yields.
        return new kf((Clock) this.base, (NpaController) ((ValueProvider) this.sixth).get());
    }
}
