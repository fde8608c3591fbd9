// Stand-in for an AdColony ad (interstitial): its listener (a), its id (g), whether it expired (a()) and show (e()),
// with the viewer's actions on it.
package com.adcolony.sdk;

import unnamed.AdColonyAdListener;

public class f
{
     private static int count;

     public AdColonyAdListener a;
     public final String g;
     private boolean expired;
     private boolean shown;

     f(AdColonyAdListener listener)
     {
          a = listener;
          synchronized (f.class)
          {
               g = "ad" + (++count);
          }
     }

     public boolean a()
     {
          return expired;
     }

     /**
      * Shows the ad, once and only while it has not expired.
      */
     public boolean e()
     {
          if (expired || shown)
               return false;
          shown = true;
          com.adcolony.sdk.a.onScreen = this;
          com.adcolony.sdk.a.post(() -> a.onOpened(this));
          return true;
     }

     /**
      * The ad's time runs out: it can no longer be shown, and its listener hears that it is expiring.
      */
     public void expire()
     {
          expired = true;
          com.adcolony.sdk.a.post(() -> a.onExpiring(this));
     }

     /**
      * The viewer clicks the ad on screen.
      */
     public void click()
     {
          a.onClicked(this);
     }

     /**
      * The viewer closes the ad; the SDK lets go of it.
      */
     public void close()
     {
          if (com.adcolony.sdk.a.onScreen == this)
               com.adcolony.sdk.a.onScreen = null;
          h.d().l().c_3.remove(g);
          a.onClosed(this);
     }
}
