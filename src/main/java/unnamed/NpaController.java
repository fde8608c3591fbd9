package unnamed;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.common.util.Clock;

/**
 * Stores npa decisions in the shared util store.
 */
public final class NpaController {

    /**
     * Only a pass-through lock holder here; applyNpaState synchronizes on settings.lock.
     */
    public final Clock clock;
    public final zzg utilStore;
    public final AdConfigHolder settings;

    public NpaController(final Clock clock, final zzg utilStore,
        final AdConfigHolder settingsHolder) {
        this.clock = clock;
        this.utilStore = utilStore;
        this.settings = settingsHolder;
    }

    /**
     * Does nothing when npaEnabled is on. Equal timestamps pass the check below; only a strictly
     * earlier timeOfDecision is rejected.
     */
    public void setNpaDecision(final int decision, final long timeOfDecision) {
        final boolean decisionDrivenOptOut = SdkSettings.instance.config.get(AdFlags.npaEnabled)
            .booleanValue();
        if (decisionDrivenOptOut) {
            return;
        }
        final long updateTime = utilStore.zzD();
        if (timeOfDecision - updateTime < 0L) {
            // The new decision is older than the stored one
            zze.zza("Receiving npa decision in the past, ignoring.");
            return;
        }

        final boolean localOptOutOverrideAllowed = SdkSettings.instance.config
            .get(AdFlags.npaOverride).booleanValue();
        // With npaOverride off, -1 is passed to zzC in place of the decision, but the time is
        // still written through zzE.
        if (!localOptOutOverrideAllowed) {
            // The local opt out override was not allowed, store no decision
            utilStore.zzC(-1);
        } else {
            // Use whatever the decision service provides.
            utilStore.zzC(decision);
        }

        utilStore.zzE(timeOfDecision);
        applyNpaState();
    }

    /**
     * Returns early unless npaOverride is on.
     */
    public void applyNpaState() {
        final boolean localOptOutOverrideAllowed = SdkSettings.instance.config
            .get(AdFlags.npaOverride).booleanValue();
        if (!localOptOutOverrideAllowed) {
            return;
        }
        // Only acquires and releases the settings lock
        synchronized (settings.lock) {
        }
    }
}
