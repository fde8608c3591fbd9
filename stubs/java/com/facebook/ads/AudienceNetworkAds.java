// Stand-in for Audience Network's AudienceNetworkAds and its ad service: ads are stocked per placement through stock(),
// and loads take them from that stock.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AudienceNetworkAds
{
     private static boolean initialized;
     private static final Map<String, Integer> stock = new HashMap<>();
     static Ad onScreen;

     public static synchronized boolean isInitialized(Context context)
     {
          return initialized;
     }

     public static synchronized void initialize(Context context)
     {
          initialized = true;
     }

     /**
      * Stocks one ad for the placement.
      */
     public static synchronized void stock(String placementId)
     {
          stock.merge(placementId, 1, Integer::sum);
     }

     /**
      * The full-screen ad that the viewer sees now, or null.
      */
     public static Ad onScreen()
     {
          return onScreen;
     }

     /**
      * Answers a load on the main thread: null when an ad stocked for the placement was taken, or why there is none.
      */
     static void load(Context context, String placementId, Consumer<AdError> done)
     {
          AdError error = null;
          NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
          synchronized (AudienceNetworkAds.class)
          {
               if (!initialized || placementId == null)
                    error = new AdError(AdError.INTERNAL_ERROR_CODE, "Not initialized or no placement");
               else if (network == null || !network.isConnected())
                    error = new AdError(AdError.NETWORK_ERROR_CODE, "Network error");
               else if (stock.getOrDefault(placementId, 0) == 0)
                    error = new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
               else
                    stock.merge(placementId, -1, Integer::sum);
          }
          final AdError e = error;
          new Handler(Looper.getMainLooper()).post(() -> done.accept(e));
     }
}
