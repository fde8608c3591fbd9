/*
 * Drives PurchaseManager through a launched iXActivity under Robolectric, using a
 * BillingClientImpl whose open flow, buy, cancel and per-type purchase lists the tests control.
 * Purchases start on the engine thread through iXActivity.IAPPurchase. Each test reads the engine
 * notifications that ShadowiXActivity recorded after an index taken before the action. setUp
 * resets PurchaseManager's static pending fields and subscription purchases, because static state
 * outlives each activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.jalmelia.ix.ShadowiXActivity;
import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest
{
     private ActivityController<iXActivity> app;
     private BillingClientImpl store;

     @Before
     public void setUp() throws Exception
     {
          // A pending callback left over from another test would make the awaits on
          // pendingCallbackId pass or hang wrongly.
          PurchaseManager.pendingCallbackId = PurchaseManager.pendingSku = null;
          PurchaseManager.purchasesSubs = null;
          app = iXActivityTest.launch();
          // Read after launch, so the test drives the client that this activity's PurchaseManager
          // holds.
          store = (BillingClientImpl) PurchaseManager.billingClient;
     }

     @After
     public void tearDown()
     {
          iXActivityTest.end(app);
     }

     /** The engine's purchase call, up to the store's open flow. */
     private void purchase(String sku, String callbackId) throws Throwable
     {
          iXActivityTest.engine(() -> iXActivity.IAPPurchase(sku, callbackId));
          // Waits until the store's open flow is for this sku, so the following buy or cancel acts
          // on this purchase.
          iXActivityTest.await(() -> sku.equals(store.flow()));
     }

     @Test
     public void aPaidPurchaseFinishesTheFlowAndIsAcknowledged() throws Throwable
     {
          assertTrue(PurchaseManager.purchasesInApp.isEmpty());
          int from = ShadowiXActivity.calls().size();
          purchase("com.game.gold100", "cb1");
          store.buy(false);
          // Waits until one in-app purchase is cached and the store's first inapp purchase answers
          // true to c().
          iXActivityTest.await(() -> PurchaseManager.purchasesInApp.size() == 1 && store.c("inapp").a.get(0).c());
          // Exactly one notification follows, with code 1 and the caller's id.
          assertEquals(List.of("IAPNotify 1 cb1"), iXActivityTest.since(from));
          assertEquals("com.game.gold100", PurchaseManager.lastPurchasedSku);
          // The upper-case sku still finds the purchase, so the lookup ignores case; false leaves
          // pending purchases out.
          assertNotNull(PurchaseManager.findPurchase("COM.GAME.GOLD100", false));

          // The store answers an owned sku with 7, which the cached purchases resolve.
          iXActivityTest.engine(() -> iXActivity.IAPPurchase("com.game.gold100", "cb2"));
          // No store flow opens for an owned sku here, so the test waits for the pending callback
          // to clear instead.
          iXActivityTest.await(() -> PurchaseManager.pendingCallbackId == null);
          assertEquals(List.of("IAPNotify 1 cb1", "IAPNotify 1 cb2"), iXActivityTest.since(from));
     }

     @Test
     public void purchasesSurviveARestart() throws Throwable
     {
          purchase("kitpack_gold", "k1");
          store.buy(false);
          iXActivityTest.await(() -> PurchaseManager.purchasesInApp.size() == 1);
          // A full teardown, then the in-memory list is cleared so the next launch has to fill it
          // again from the store.
          app.pause().stop().destroy();
          PurchaseManager.purchasesInApp = null;
          app = iXActivityTest.launch();
          assertEquals("kitpack_gold", PurchaseManager.purchasesInApp.get(0).b());
          int from = ShadowiXActivity.calls().size();
          iXActivityTest.engine(() -> iXActivity.IAPPurchase("kitpack_gold", "k2"));
          iXActivityTest.await(() -> PurchaseManager.pendingCallbackId == null);
          // The repeat purchase is answered from the reloaded purchases with code 1, without
          // opening a flow.
          assertEquals(List.of("IAPNotify 1 k2"), iXActivityTest.since(from));
     }

     @Test
     public void aPendingPurchaseKeepsTheFlowOpenAndACancelFailsIt() throws Throwable
     {
          int from = ShadowiXActivity.calls().size();
          purchase("com.game.gems", "cb1");
          // buy(true) makes a pending purchase: it is cached, but cb1 stays pending.
          store.buy(true);
          iXActivityTest.await(() -> PurchaseManager.purchasesInApp.size() == 1);
          assertEquals("cb1", PurchaseManager.pendingCallbackId);
          // Only the true argument includes the pending purchase in the lookup.
          assertNull(PurchaseManager.findPurchase("com.game.gems", false));
          assertNotNull(PurchaseManager.findPurchase("com.game.gems", true));

          purchase("com.game.coins", "cb2");
          // A second purchase is started while cb1 is pending and then cancelled. Both callbacks
          // are reported with code 2, the earlier one first. The notifyPending(1) call after that
          // adds nothing.
          store.cancel();
          iXActivityTest.await(() -> PurchaseManager.pendingCallbackId == null);
          PurchaseManager.notifyPending(1);
          assertEquals(List.of("IAPNotify 2 cb1", "IAPNotify 2 cb2"), iXActivityTest.since(from));
          // The store's pending purchase still answers false to c().
          assertFalse(store.c("inapp").a.get(0).c());
     }

     @Test
     public void lookupsMatchSkusAsTheirCommentsSay()
     {
          SkuDetails inApp = new SkuDetails("gold");
          PurchaseManager.skuDetailsInApp = List.of(inApp);
          PurchaseManager.skuDetailsSubs = List.of(new SkuDetails("GOLD"), new SkuDetails("vip"));
          // Matching ignores case and checks in-app details before subscriptions, so "Gold"
          // returns the in-app entry even though "GOLD" is also a subscription.
          assertSame(inApp, PurchaseManager.findSkuDetails("Gold"));
          assertSame(PurchaseManager.skuDetailsSubs.get(1), PurchaseManager.findSkuDetails("VIP"));
          assertNull(PurchaseManager.findSkuDetails("none"));

          // For example, "com.game.Gold100" loses its "com.game." prefix and is lower-cased to
          // "gold100".
          assertEquals("gold100", PurchaseManager.normalizeSku("com.game.Gold100"));
          PurchaseManager.queuePendingConsume("com.game.Gold");
          PurchaseManager.queuePendingConsume("gold");
          // Both calls normalize to "gold", and the duplicate is queued only once.
          assertEquals(List.of("gold"), PurchaseManager.pendingConsumeSkus);
     }
}
