// Stand-in for Google Play services' GoogleApiAvailability: answers from the packages installed on the device.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability
{
     private static final GoogleApiAvailability instance = new GoogleApiAvailability();

     public static GoogleApiAvailability getInstance()
     {
          return instance;
     }

     /**
      * 0 (SUCCESS) when the Google Play services package is installed, 1 (SERVICE_MISSING) when it is not.
      */
     public int isGooglePlayServicesAvailable(Context context)
     {
          try
          {
               context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
               return 0;
          }
          catch (PackageManager.NameNotFoundException e)
          {
               return 1;
          }
     }
}
