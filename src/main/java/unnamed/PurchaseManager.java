/*
 * Keeps billing state in static fields shared by all callers: cached purchase and SKU detail
 * lists, the pending callback id and SKU, and the client. purchaseListener handles each purchase
 * update. It acknowledges purchases and reports to the pending callback through
 * iXActivity.IAPNotify. It then calls queryPurchases, which refreshes purchasesInApp and
 * purchasesSubs through runWhenReady. notifyPending clears the pending id and SKU after reporting,
 * so one request gets at most one result through that path.
 */
package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalmelia.ix.iXActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class PurchaseManager
{


    public static List<SkuDetails> skuDetailsSubs;

    public static List<SkuDetails> skuDetailsInApp;

    /**
     * Holds normalized SKUs; queuePendingConsume keeps out duplicates.
     */
    public static ArrayList<String> pendingConsumeSkus = new ArrayList<>();


    /**
     * While null, runWhenReady and therefore queryPurchases do nothing.
     */
    public static BillingClient billingClient=null;

    public static List<Purchase> purchasesSubs;



    public static ArrayList<String> knownSkus = new ArrayList<>();



    /**
     * purchaseListener reports only while both this and pendingSku are non-null; notifyPending
     * resets both to null.
     */
    public static String pendingCallbackId = null;

    public static String pendingSku = null;

    /**
     * Starts true; the e callback in runWhenReady sets it from the response code.
     */
    public static boolean connected=true;


    /**
     * Set to pendingSku when a matching purchase arrives in state 1.
     */
    public static String lastPurchasedSku = null;

    public static List<Purchase> purchasesInApp;

    public static void runWhenReady(final Runnable task) {
        if(billingClient==null)
            return;
        try {
            if (billingClient.a()) {
                // The ready path runs the task on a new max-priority background thread, while the
                // callback path posts it to the UI thread, so the task must work on either thread.
                Thread t = new Thread(task);
                t.setPriority(Thread.MAX_PRIORITY);
                t.start();
            } else {
                billingClient.e(new ConnectionListener()
                {
                    @Override
                    public void onResult(BillingResponse billingResult) {
                        // Code 0 runs the task; any other code sets connected false and the task
                        // never runs.
                        if (billingResult.responseCode == 0) {
                            connected = true;
                            if(task != null)
                            {
                                iXActivity.m_Activity.runOnUiThread(task);
                            }

                        } else {
                           connected= false;
                        }
                    }


                });

            }
        } catch (Exception e) {
            // Exceptions from the client calls are reported, not rethrown.
            iXActivity.reportException(e);
        }
    }


    public static void queuePendingConsume(String sku) {
        // Normalizing first makes "com.app.Gold" and "gold" the same entry.
        sku = normalizeSku(sku);

        if (pendingConsumeSkus != null) {
            if (!pendingConsumeSkus.contains(sku)) {
                pendingConsumeSkus.add(sku);
            }
        }
    }
    /**
     * Searches subscriptions before in-app purchases and matches SKUs ignoring case.
     */
    public static Purchase findPurchase(String theSku, boolean isSubscription) {
        Purchase purchaseForSku = null;

        if (purchasesSubs != null) {

            for (Purchase p : purchasesSubs) {
                if (p.b().equalsIgnoreCase(theSku)) {
                    purchaseForSku = p;
                    // Changes only the local copy of the parameter; a subscription match skips the
                    // state check below.
                    isSubscription = true;
                    break;
                }
            }
        }

        if (purchaseForSku == null && purchasesInApp != null) {
            for (Purchase p : purchasesInApp) {
                if (p.b().equalsIgnoreCase(theSku)) {
                    purchaseForSku = p;
                    break;
                }
            }
        }

        // An in-app match, when the caller passed false, is returned only when a() equals 1;
        // otherwise the result is null.
        if (purchaseForSku != null && !isSubscription) {
            if (purchaseForSku.a() != 1)
                purchaseForSku = null;
        }
        return purchaseForSku;
    }


    /**
     * Checks in-app details before subscriptions; returns null when neither list holds the SKU or
     * when an exception was reported.
     */
    public static SkuDetails findSkuDetails(String sku) {
        try {
            if (skuDetailsInApp != null) {
                for (SkuDetails asd : skuDetailsInApp) {
                    if (asd.a().equalsIgnoreCase(sku))
                    {
                        return asd;
                    }
                }
            }
            if (skuDetailsSubs != null) {
                for (SkuDetails asd : skuDetailsSubs) {
                    if (asd.a().equalsIgnoreCase(sku))
                    {
                        return asd;
                    }
                }
            }
        }catch (Exception e)
        {
            iXActivity.reportException(e);
        }
        return null;
    }

    public static PurchaseUpdateCallback purchaseListener=new PurchaseUpdateCallback() {
        @Override
        public void onPurchasesUpdated(BillingResponse billingResult,
                                       List<Purchase> list) {

            int responseCode = billingResult.responseCode;

            // Purchases are handled by their a() state: 1 and 2 act only when the SKU matches
            // pendingSku, and other states are ignored.
            if (responseCode == 0 && list != null) {
                for (Purchase purchase : list) {
                    switch (purchase.a()) {
                        case 1: {
                            if (!purchase.c()) {
                                // Acknowledges only when c() is false, whether or not this
                                // purchase is the pending one.
                                acknowledgePurchase(purchase);
                            }

                            if (pendingCallbackId != null && pendingSku != null) {
                                if (purchase.b().equalsIgnoreCase(pendingSku)) {
                                    lastPurchasedSku = pendingSku;
                                    notifyPending(1);
                                }
                            }
                            break;
                        }

                        case 2:
                        {
                            // State 2 reports result 2 directly, without clearing the pending id
                            // or SKU, so a later update can still report on them.
                            if (pendingCallbackId != null && pendingSku != null)
                                if (purchase.b().equalsIgnoreCase(pendingSku))
                                    iXActivity.IAPNotify(2, pendingCallbackId);
                            break;
                        }
                    }
                }
            }
            else if (responseCode == 7)
            {
                // Code 7 reports 1 when the pending SKU already has a purchase in state 1, and 2
                // otherwise.
                if (pendingCallbackId != null) {

                    Purchase purchaseForSku = findPurchase(pendingSku, true);

                    if (purchaseForSku != null && purchaseForSku.a() == 1) {
                        notifyPending(1);
                    } else {
                        notifyPending(2);
                    }
                }
            }
            else if(pendingCallbackId!=null) {
                // Any other code fails the pending request with result 2.
                notifyPending(2);
            }


            // The cached lists are refreshed after every update, whatever the response code.
            queryPurchases();


        }
    };

    public  static  void acknowledgePurchase(Purchase purchase)
    {
        if (!purchase.c())
        {
            JSONObject json;
            json = purchase.c;

            // Uses the token field if present, else purchaseToken.
            String token = json.optString("token", json.optString("purchaseToken"));


            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgeParams params=new AcknowledgeParams();
            params.purchaseToken = token;

            AcknowledgeCallback listener = acknowledgeListener;
            // The cast requires billingClient to be a BillingClientImpl.
            BillingClientImpl client = (BillingClientImpl) billingClient;
            // Checks run in order: client.a(), a non-empty token, then client.l; the first check
            // that fails picks the result, and no request is scheduled.
            if (!client.a()) {
                BillingResponse result = BillingResults.notReady;
            } else if (TextUtils.isEmpty(params.purchaseToken)) {
                BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                BillingResponse result = BillingResults.invalidToken;
            } else if (!client.l) {
                BillingResponse result = BillingResults.unsupported;
            } else {
                // Acknowledge in the background with a 30 second timeout
                if ((Future) client.i(new AcknowledgeTask(client, params, listener), 30000L, new AcknowledgeTimeout(listener)) != null) {
                    // A non-null future means the task was scheduled, so the method ends;
                    // otherwise it falls through to client.f().
                    return;
                }
                client.f();
            }
        }

    }

    /**
     * AcknowledgeCallback with no overrides, passed to each acknowledge request.
     */
    public  static AcknowledgeCallback acknowledgeListener=  new AcknowledgeCallback() {
    };


    public static void notifyPending(int iapResult) {
        // Without a pending id this does nothing; after reporting, it clears the id and SKU, so a
        // second call is a no-op.
        if (pendingCallbackId != null) {
            iXActivity.IAPNotify(iapResult, pendingCallbackId);
            pendingCallbackId = null;
            pendingSku = null;
        }
    }


    public static void queryPurchases()
    {
        // Both queries run inside runWhenReady, so nothing is refreshed while billingClient is
        // null.
        runWhenReady(new Runnable() {
            @Override
            public void run() {

                try {
                    Purchase.PurchasesResult purchasesResult =
                            billingClient.c("inapp");
                    // Only response code 0 replaces the cached in-app list, and its unacknowledged
                    // purchases are then acknowledged.
                    if (purchasesResult.b.responseCode == 0) {
                        List<Purchase> succPurchases = purchasesResult.a;
                        purchasesInApp = succPurchases;

                        for(Purchase purchase : succPurchases)
                        {
                            if (!purchase.c())
                                acknowledgePurchase(purchase);
                        }
                    }

                    // Subscription results are cached but not acknowledged here.
                    purchasesResult = billingClient.c("subs");
                    if (purchasesResult.b.responseCode == 0) {
                        List<Purchase> succPurchases = purchasesResult.a;
                        purchasesSubs = succPurchases;
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }

    public static String normalizeSku(String sku)
    {
        try{
            // Keeps the text after the last dot and lowercases with a fixed locale, so
            // "com.x.Coins" gives "coins" on any device; a null input reaches the catch and null
            // is returned.
            if(sku.contains("."))
                sku = sku.substring(sku.lastIndexOf('.') +1);
            sku = sku.toLowerCase(Locale.ENGLISH);
        }catch (Exception e)
        {

        }
        return sku;
    }
}
