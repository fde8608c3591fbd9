// Stand-in for Google Mobile Ads' MobileAds and its ad service: ads are stocked per ad unit through stock(), and loads
// take them from that stock.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

public class MobileAds
{
     private static final Map<String, ArrayDeque<Integer>> stock = new HashMap<>();

     static FullScreenAd onScreen;

     public static void initialize(Context context, OnInitializationCompleteListener listener)
     {
          new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
     }

     /**
      * Stocks one ad for the ad unit. A rewarded ad grants the reward amount to a viewer who watches it.
      */
     public static synchronized void stock(String adUnitId, int reward)
     {
          stock.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(reward);
     }

     /**
      * The full-screen ad that the viewer sees now, or null.
      */
     public static FullScreenAd onScreen()
     {
          return onScreen;
     }

     /**
      * Answers a load on the main thread: the next ad stocked for the unit, or why there is none.
      */
     public static void load(Context context, String adUnitId, IntConsumer loaded, Consumer<LoadAdError> failed)
     {
          Integer reward = null;
          LoadAdError error;
          NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
          if (adUnitId == null || adUnitId.isEmpty())
               error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id");
          else if (network == null || !network.isConnected())
               error = new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error");
          else
          {
               synchronized (MobileAds.class)
               {
                    ArrayDeque<Integer> ads = stock.get(adUnitId);
                    reward = (ads != null) ? ads.poll() : null;
               }
               error = (reward == null) ? new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill") : null;
          }
          final Integer r = reward;
          new Handler(Looper.getMainLooper()).post(() -> {
               if (r != null)
                    loaded.accept(r);
               else
                    failed.accept(error);
          });
     }
}
