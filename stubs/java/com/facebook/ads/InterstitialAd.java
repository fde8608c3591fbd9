// Stand-in for Audience Network's InterstitialAd.
package com.facebook.ads;

import android.content.Context;

/**
 * Loads take a stocked ad from AudienceNetworkAds, where the real SDK fetches one from its
 * servers.
 */
public class InterstitialAd extends Ad
{
     public InterstitialAd(Context context, String placementId)
     {
          super(context, placementId);
     }

     public LoadConfig buildLoadAdConfig()
     {
          return new LoadConfig();
     }

     public void loadAd(LoadConfig config)
     {
          load(config.listener);
     }

     public boolean show()
     {
          if (!present())
               return false;
          ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
          listener.onLoggingImpression(this);
          return true;
     }

     @Override
     void closed()
     {
          ((InterstitialAdListener) listener).onInterstitialDismissed(this);
     }

     public static class LoadConfig
     {
          private InterstitialAdListener listener;

          public LoadConfig withAdListener(InterstitialAdListener listener)
          {
               this.listener = listener;
               return this;
          }

          public LoadConfig build()
          {
               return this;
          }
     }
}
