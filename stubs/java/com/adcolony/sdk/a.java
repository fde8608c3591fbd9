// Stand-in for the AdColony SDK's entry point and its ad service: configure (d), request (i), and the ads stocked per
// zone through stock().
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AdColonyAdListener;

public class a
{
     private static String appId;
     private static final Set<String> zones = new HashSet<>();
     private static final Map<String, Integer> stock = new HashMap<>();
     static f onScreen;

     /**
      * Configures the SDK for the app and the zones that it may request.
      */
     public static synchronized boolean d(Activity activity, Object options, String appId, String[] zoneIds)
     {
          if (activity == null || appId == null || appId.isEmpty())
               return false;
          a.appId = appId;
          zones.addAll(Arrays.asList(zoneIds));
          return true;
     }

     /**
      * Stocks one ad for the zone.
      */
     public static synchronized void stock(String zoneId)
     {
          stock.merge(zoneId, 1, Integer::sum);
     }

     /**
      * The ad that the viewer sees now, or null.
      */
     public static f onScreen()
     {
          return onScreen;
     }

     /**
      * Requests an ad for a configured zone; the listener hears on the main thread whether it was filled.
      */
     public static boolean i(String zoneId, AdColonyAdListener listener)
     {
          f ad = null;
          synchronized (a.class)
          {
               if (appId != null && zones.contains(zoneId) && stock.getOrDefault(zoneId, 0) > 0)
               {
                    stock.merge(zoneId, -1, Integer::sum);
                    ad = new f(listener);
                    h.d().l().c_3.put(ad.g, ad);
               }
          }
          final f filled = ad;
          post(() -> {
               if (filled != null)
                    listener.onRequestFilled(filled);
               else
                    listener.onRequestNotFilled(new g(zoneId));
          });
          return appId != null;
     }

     static void post(Runnable r)
     {
          new Handler(Looper.getMainLooper()).post(r);
     }
}
