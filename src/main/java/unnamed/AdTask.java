package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Map;

/**
 * A named task that asks the SDK for an ad on a zone. Subclasses give the request's parameters and
 * the type of ad asked for; the listener hears of the ad.
 */
public abstract class AdTask {
    public final ZoneUtils.Zone zone;
    public final AppLovinAdLoadListener listener;
    public final String name;
    public final AppLovinCore sdk;

    public AdTask(ZoneUtils.Zone zone, AppLovinAdLoadListener listener, String name, AppLovinCore sdk) {
        this.zone = zone;
        this.listener = listener;
        this.name = name;
        this.sdk = sdk;
    }

    public abstract Map<String, String> getRequestParameters();

    public abstract AdType getAdType();
}
