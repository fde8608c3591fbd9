package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad request for an existing token, always sent on the "adtoken_zone" zone. Both the token and its
 * prefix go out as request parameters.
 */
public class FetchTokenTask
        extends AdTask
{
    public final AdToken adToken;

    public FetchTokenTask(AdToken paramAdToken, AppLovinAdLoadListener paramAppLovinAdLoadListener, AppLovinCore paramTaskCallback)
    {
        super(ZoneUtils.fromId("adtoken_zone"), paramAppLovinAdLoadListener, "TaskFetchTokenAd", paramTaskCallback);
        this.adToken = paramAdToken;
    }

    @Override
    public Map<String, String> getRequestParameters()
    {
        HashMap<String, String> localHashMap = new HashMap<>(2);
        localHashMap.put("adtoken", this.adToken.token);
        localHashMap.put("adtoken_prefix", this.adToken.getPrefix());
        return localHashMap;
    }

    @Override
    public AdType getAdType()
    {
        return AdType.REGULAR_AD_TOKEN;
    }
}
