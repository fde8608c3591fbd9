// Stand-in for Audience Network's Ad: what its full-screen ads share (a load from their placement's stock, one show,
// invalidation, destroy) and the viewer's actions on a shown ad.
package com.facebook.ads;

import android.content.Context;

public abstract class Ad
{
     private final Context context;
     private final String placementId;
     AdListener listener;
     private boolean loaded;
     private boolean shown;
     private boolean invalidated;
     private boolean destroyed;

     Ad(Context context, String placementId)
     {
          this.context = context;
          this.placementId = placementId;
     }

     public boolean isAdLoaded()
     {
          return loaded && !destroyed;
     }

     /**
      * An ad that was shown, destroyed or outlived its time may not be shown.
      */
     public boolean isAdInvalidated()
     {
          return shown || invalidated || destroyed;
     }

     public void destroy()
     {
          destroyed = true;
     }

     /**
      * The ad outlives its time.
      */
     public void invalidate()
     {
          invalidated = true;
     }

     void load(AdListener listener)
     {
          this.listener = listener;
          AudienceNetworkAds.load(context, placementId, error -> {
               if (destroyed)
                    return;
               loaded = (error == null);
               if (loaded)
                    listener.onAdLoaded(this);
               else
                    listener.onError(this, error);
          });
     }

     boolean present()
     {
          if (!isAdLoaded() || isAdInvalidated())
               return false;
          shown = true;
          AudienceNetworkAds.onScreen = this;
          return true;
     }

     /**
      * The viewer clicks the ad on screen.
      */
     public void click()
     {
          listener.onAdClicked(this);
     }

     /**
      * The viewer watches the ad to its end.
      */
     public void watch()
     {
     }

     /**
      * The viewer closes the ad.
      */
     public void dismiss()
     {
          if (AudienceNetworkAds.onScreen == this)
               AudienceNetworkAds.onScreen = null;
          closed();
     }

     abstract void closed();
}
