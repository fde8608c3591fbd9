// Stand-in for the Play Billing library's purchase (com.android.billingclient.api.Purchase).
package com.android.billingclient.api;

import org.json.JSONObject;

import unnamed.BillingResponse;

import java.util.List;

/**
 * A purchase is its JSON: productId, purchaseToken, purchaseState (1 purchased, 2 pending) and acknowledged.
 */
public class Purchase
{
     public final JSONObject c;

     public Purchase(JSONObject json)
     {
          c = json;
     }

     /**
      * The purchase state: 1 purchased, 2 pending.
      */
     public int a()
     {
          return c.optInt("purchaseState");
     }

     /**
      * The product id.
      */
     public String b()
     {
          return c.optString("productId");
     }

     /**
      * Whether the purchase has been acknowledged.
      */
     public synchronized boolean c()
     {
          return c.optBoolean("acknowledged");
     }

     public static class PurchasesResult
     {
          public final List<Purchase> a;
          public final BillingResponse b;

          public PurchasesResult(List<Purchase> purchases, BillingResponse result)
          {
               a = purchases;
               b = result;
          }
     }
}
