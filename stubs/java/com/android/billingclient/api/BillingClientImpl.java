// Stand-in for the Play Billing library's client implementation and the store behind it: it answers unpaid until the player pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BillingResponse;
import unnamed.ConnectionListener;
import unnamed.PurchaseUpdateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The store holds the player's in-app purchases, which only buy() records; every client, as every start of the app,
 * sees the same store. A billing flow (launch) waits for the player: buy() or cancel() ends it, and the purchase
 * updates go to the listener on the main thread.
 */
public class BillingClientImpl extends BillingClient
{
     /**
      * Whether the connected store takes acknowledgements.
      */
     public boolean l;

     private final Handler main = new Handler(Looper.getMainLooper());
     private final ExecutorService worker = Executors.newSingleThreadExecutor();
     private final PurchaseUpdateCallback listener;
     private static final List<Purchase> owned = new ArrayList<>();
     private boolean ready;
     private String flowSku;

     public BillingClientImpl(Context context, PurchaseUpdateCallback listener)
     {
          this.listener = listener;
     }

     /**
      * Empties the store, as between tests.
      */
     public static void reset()
     {
          synchronized (owned)
          {
               owned.clear();
          }
     }

     @Override
     public synchronized boolean a()
     {
          return ready;
     }

     @Override
     public void e(final ConnectionListener connectionListener)
     {
          main.post(new Runnable()
          {
               public void run()
               {
                    synchronized (BillingClientImpl.this)
                    {
                         ready = true;
                         l = true;
                    }
                    connectionListener.onResult(new BillingResponse(0));
               }
          });
     }

     @Override
     public synchronized Purchase.PurchasesResult c(String type)
     {
          if (!ready)
               return new Purchase.PurchasesResult(null, new BillingResponse(-1));
          return new Purchase.PurchasesResult(new ArrayList<>(type.equals("inapp") ? owned : new ArrayList<Purchase>()), new BillingResponse(0));
     }

     /**
      * Runs work on the client's worker. onTimeout runs on the main thread when the work has not ended in time.
      * Returns null when the worker takes no more work.
      */
     public Future<?> i(Callable<?> work, long timeout, final Runnable onTimeout)
     {
          final Future<?> future;
          try
          {
               future = worker.submit(work);
          }
          catch (RejectedExecutionException e)
          {
               return null;
          }
          main.postDelayed(new Runnable()
          {
               public void run()
               {
                    if (!future.isDone() && future.cancel(true))
                         onTimeout.run();
               }
          }, timeout);
          return future;
     }

     /**
      * The result of work that the worker did not take.
      */
     public BillingResponse f()
     {
          return new BillingResponse(a() ? 6 : -1);
     }

     /**
      * The store's side of an acknowledgement: 0 when the token is one of the player's paid purchases, 8 (not owned)
      * otherwise.
      */
     public synchronized int acknowledge(String token)
     {
          for (Purchase purchase : owned)
               if (purchase.a() == 1 && purchase.c.optString("purchaseToken").equals(token))
               {
                    synchronized (purchase)
                    {
                         try
                         {
                              purchase.c.put("acknowledged", true);
                         }
                         catch (JSONException e)
                         {
                              throw new IllegalStateException(e);
                         }
                    }
                    return 0;
               }
          return 8;
     }

     /**
      * Opens the store's billing flow for sku. An owned sku ends the flow at once with 7 (already owned).
      */
     public synchronized BillingResponse launch(Activity activity, String sku)
     {
          if (!ready)
               return new BillingResponse(-1);
          for (Purchase purchase : owned)
               if (purchase.b().equals(sku))
               {
                    update(7, null);
                    return new BillingResponse(0);
               }
          flowSku = sku;
          return new BillingResponse(0);
     }

     /**
      * The sku of the open billing flow, or null.
      */
     public synchronized String flow()
     {
          return flowSku;
     }

     /**
      * The player pays in the open flow: the purchase is recorded, unacknowledged, as purchased or, when pending is
      * true, as pending, and the listener hears of it.
      */
     public synchronized void buy(boolean pending)
     {
          if (flowSku == null)
               throw new IllegalStateException("no billing flow is open");
          try
          {
               Purchase purchase = new Purchase(new JSONObject().put("productId", flowSku).put("purchaseState", pending ? 2 : 1)
                    .put("purchaseToken", "token" + owned.size()).put("acknowledged", false));
               owned.add(purchase);
               flowSku = null;
               List<Purchase> list = new ArrayList<>();
               list.add(purchase);
               update(0, list);
          }
          catch (JSONException e)
          {
               throw new IllegalStateException(e);
          }
     }

     /**
      * The player leaves the open flow: the listener hears 1 (cancelled).
      */
     public synchronized void cancel()
     {
          flowSku = null;
          update(1, null);
     }

     private void update(final int code, final List<Purchase> purchases)
     {
          main.post(new Runnable()
          {
               public void run()
               {
                    listener.onPurchasesUpdated(new BillingResponse(code), purchases);
               }
          });
     }
}
