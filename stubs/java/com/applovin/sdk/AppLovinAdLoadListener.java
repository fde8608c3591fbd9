// Stand-in for AppLovin's AppLovinAdLoadListener, which an ad task hands the ad it loaded.
package com.applovin.sdk;

public interface AppLovinAdLoadListener
{
}
