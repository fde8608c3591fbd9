/*
 * Ad task that loads an ad for an existing AdToken, sending the token and its prefix as request
 * parameters and reporting the regular ad-token type.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Map;

public class FetchTokenTask
        extends AdTask
{
    public final AdToken adToken;

    public FetchTokenTask(AdToken adToken, AppLovinAdLoadListener listener, AppLovinCore sdk)
    {
        // The zone always comes from the fixed id "adtoken_zone", whatever token is passed.
        super(ZoneUtils.fromId("adtoken_zone"), listener, "TaskFetchTokenAd", sdk);
        this.adToken = adToken;
    }

    @Override
    public Map<String, String> getRequestParameters()
    {
        HashMap<String, String> parameters = new HashMap<>(2);
        parameters.put("adtoken", this.adToken.token);
        parameters.put("adtoken_prefix", this.adToken.getPrefix());
        return parameters;
    }

    @Override
    public AdType getAdType()
    {
        return AdType.REGULAR_AD_TOKEN;
    }
}
