// Stand-in for Google Mobile Ads' RewardedAd.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd
{
     private RewardedAd(int reward)
     {
          super(reward);
     }

     public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback)
     {
          // Ignores the request argument, which the SDK sends along when loading an ad.
          MobileAds.load(context, adUnitId, reward -> callback.onAdLoaded(new RewardedAd(reward)), callback::onAdFailedToLoad);
     }

     public void show(Activity activity, OnUserEarnedRewardListener listener)
     {
          present(activity, listener);
     }
}
