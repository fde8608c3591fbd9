// Stand-in for the Play Billing library's client (com.android.billingclient.api.BillingClient).
package com.android.billingclient.api;

import unnamed.ConnectionListener;

public abstract class BillingClient
{
     /**
      * Whether the client is connected to the store.
      */
     public abstract boolean a();

     /**
      * Connects to the store; the listener hears the result on the main thread.
      */
     public abstract void e(ConnectionListener listener);

     /**
      * The purchases of a type ("inapp" or "subs") that the store holds for the player.
      */
     public abstract Purchase.PurchasesResult c(String type);
}
