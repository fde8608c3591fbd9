/*
 * Builds one object per call, chosen by a fixed case number, from two injected providers and
 * mostly the shared default executor. Most cases pull values from the providers and pass them,
 * with ThreadPools.defaultExecutor, into a new wrapper. A few cases cast a provider object itself
 * to a narrower type instead of calling it. The class holds no cache, so each provide() call
 * yields a fresh object or lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.wrappers.Wrappers;

import java.util.concurrent.Executor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProviderFactory implements Supplier {
    // Picks the branch in provide(); cases 0 to 17 each have their own branch, and any other
    // value, negative ones included, takes the default branch.
    public final int caseId;
    public final ValueProvider<Context> firstProvider;
    // Despite the declared type arguments, cases cast these providers and their results to many
    // other types, so a wrong pairing of providers and caseId only shows as a ClassCastException
    // when provide() runs.
    public final ValueProvider<com.google.android.gms.internal.ads.kf> secondProvider;

    public ProviderFactory(ValueProvider firstProvider, ValueProvider secondProvider, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider; this.secondProvider = secondProvider;
    }

    @Override
    public Object provide() {
        switch (this.caseId) {
            // Reached for every caseId outside 0 to 17, and builds a SignalProvider from the
            // default executor and the second provider's result.
            default: {
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SignalProvider(executor, (ConfigDelegate) this.secondProvider.provide());
            }
            case 17: {
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SignalCollector(executor, (ConfigDelegate) this.secondProvider.provide());
            }
            case 16:
                // provide() answers in whatever type the caller casts to, whatever the declared
                // Context type. Both providers must actually yield Strings here.
                return new PairCache((String) this.firstProvider.provide(), (String) this.secondProvider.provide());
            case 15: {
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new ContextBinder(executor, (ExecutorSource) this.secondProvider.provide());
            }
            case 14: {
                Context context = this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new ContextBinder(context, executor);
            }
            case 13: {
                // Casts the first provider object itself, not its result, so for case 13 it must
                // be an AdsBuilder whose contextProvider is a ContextHolder.
                AdsBuilder adsBuilder = (AdsBuilder) this.firstProvider;
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                Context context = ((ContextHolder) adsBuilder.contextProvider).getContext();
                ClockRequest clockRequest = new ClockRequest(executor, context);
                Clock clock = (Clock) this.secondProvider.provide();
                // The timeout comes from TimeoutConfig.defaultTimeout and must be a Long, or this
                // cast fails.
                return new TimedCache<>(clockRequest, (Long) TimeoutConfig.defaultTimeout.get(), clock);
            }
            case 12: {
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                // The detour through Object lets the second provider be cast to ContextSource, an
                // unrelated type; its context is read directly rather than through provide().
                return new ContextBinder(executor, ((ContextSource) (Object) this.secondProvider).getContext());
            }
            case 11: {
                PolicySource policySource = (PolicySource) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(policySource, executor);
            }
            case 10: {
                Context context = this.firstProvider.provide();
                // Same detour as case 12: the second provider must itself be an
                // ApplicationInfoProvider.
                ApplicationInfo applicationInfo = ((ApplicationInfoProvider) (Object) this.secondProvider).provide();
                try {
                    return Wrappers.packageManager(context).getPackageInfo(applicationInfo.packageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                    return null;
                }
            }
            case 9: {
                com.google.android.gms.internal.ads.ig source = (com.google.android.gms.internal.ads.ig) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(source, executor);
            }
            case 8:
                return new BannerCombiner((BannerSource) this.firstProvider.provide(), (ViewSource) this.secondProvider.provide());
            case 7:
                return new AdSettingsSource((SessionSource) this.firstProvider.provide(), (RequestSettings) this.secondProvider.provide());
            case 6: {
                AdSettingsSource adSettingsSource = (AdSettingsSource) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(adSettingsSource, executor);
            }
            case 5:
                // Unlike the other SourceFactory cases, the executor here comes from the second
                // provider instead of the default pool.
                return new SourceFactory<>((AudioSource) this.firstProvider.provide(), (Executor) this.secondProvider.provide());
            case 4: {
                ImpressionSource impressionSource = (ImpressionSource) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(impressionSource, executor);
            }
            case 3: {
                ConnectionSource connectionSource = (ConnectionSource) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(connectionSource, executor);
            }
            case 2: {
                EventSource eventSource = (EventSource) this.firstProvider.provide();
                ListeningExecutor executor = ThreadPools.defaultExecutor;
                com.google.android.gms.internal.ads.dr.g(executor);
                return new SourceFactory<>(eventSource, executor);
            }
            case 0: {
                Context context = this.firstProvider.provide();
                // Casts secondProvider itself, so it must be a ResponseHandlerProvider here.
                com.google.android.gms.internal.ads.kf responseHandler = ((ResponseHandlerProvider) this.secondProvider).provide();
                return new AdSessionInfo(context, responseHandler);
            }
            case 1: {
                // The buffer is created with size 2 even when the flag below leaves it unused.
                SizedBuffer sizedBuffer = new SizedBuffer(2);
                String name = (String) this.secondProvider.provide();
                // The useCachedStore flag is read on every call, so flipping it changes what later
                // calls return; the first provider is unused in this case.
                if (SdkSettings.instance.config.get(AdFlags.useCachedStore).booleanValue()) {
                    return new CachedStore(sizedBuffer, name);
                } else {
                    return new ConfigDelegate(name);
                }
            }
        }
    }
}
