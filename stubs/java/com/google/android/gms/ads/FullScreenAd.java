// Stand-in for the part that Google Mobile Ads' full-screen ads share: showing once, and the viewer's actions on it.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd
{
     private final int reward;
     private boolean shown;
     private FullScreenContentCallback callback;
     private OnUserEarnedRewardListener rewardListener;

     protected FullScreenAd(int reward)
     {
          this.reward = reward;
     }

     public void setFullScreenContentCallback(FullScreenContentCallback callback)
     {
          this.callback = callback;
     }

     public void setImmersiveMode(boolean immersive)
     {
     }

     protected void present(Activity activity, OnUserEarnedRewardListener listener)
     {
          FullScreenContentCallback cb = (callback != null) ? callback : new FullScreenContentCallback() {};
          if (shown || activity == null || activity.isFinishing())
          {
               cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 3 : 4, shown ? "The ad has already been shown." : "No activity to show on."));
               return;
          }
          shown = true;
          rewardListener = listener;
          MobileAds.onScreen = this;
          cb.onAdShowedFullScreenContent();
          cb.onAdImpression();
     }

     /**
      * The viewer watches the ad to its end: a rewarded ad grants its reward.
      */
     public void watch()
     {
          if (rewardListener != null && reward > 0)
               rewardListener.onUserEarnedReward(new RewardItem(reward));
     }

     /**
      * The viewer closes the ad.
      */
     public void dismiss()
     {
          if (MobileAds.onScreen == this)
               MobileAds.onScreen = null;
          if (callback != null)
               callback.onAdDismissedFullScreenContent();
     }
}
