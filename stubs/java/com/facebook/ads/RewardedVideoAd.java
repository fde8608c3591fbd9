// Stand-in for Audience Network's RewardedVideoAd.
package com.facebook.ads;

import android.content.Context;

/**
 * Loads take a stocked ad rather than fetching one; completion is reported only through watch(),
 * not by playback.
 */
public class RewardedVideoAd extends Ad
{
     public RewardedVideoAd(Context context, String placementId)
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
          listener.onLoggingImpression(this);
          return true;
     }

     @Override
     public void watch()
     {
          ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
     }

     @Override
     void closed()
     {
          ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
     }

     public static class LoadConfig
     {
          private RewardedVideoAdListener listener;

          public LoadConfig withAdListener(RewardedVideoAdListener listener)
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
