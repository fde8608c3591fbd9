// Stand-in for Google Mobile Ads' InterstitialAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd
{
     private InterstitialAd()
     {
          super(0);
     }

     public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback)
     {
          // Ignores the request argument, which the SDK sends along when loading an ad.
          MobileAds.load(context, adUnitId, reward -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
     }

     public void show(Activity activity)
     {
          present(activity, null);
     }
}
