// Stand-in for Google Play services' AdvertisingIdClient: this device's advertising id, made once.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/**
 * Returns a random per-process id, never tracking-limited, not the device's id from Play services.
 */
public class AdvertisingIdClient
{
     private static Info info;

     public static synchronized Info getAdvertisingIdInfo(Context context)
     {
          if (info == null)
               info = new Info(UUID.randomUUID().toString(), false);
          return info;
     }

     public static class Info
     {
          private final String id;
          private final boolean limitAdTracking;

          public Info(String id, boolean limitAdTracking)
          {
               this.id = id;
               this.limitAdTracking = limitAdTracking;
          }

          public String getId()
          {
               return id;
          }

          public boolean isLimitAdTrackingEnabled()
          {
               return limitAdTracking;
          }
     }
}
