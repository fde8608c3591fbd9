package com.jalmelia.ix;

import com.android.billingclient.api.BillingClientImpl;
import com.quanorix.Quanorix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PurchaseManager;
import unnamed.SettingsManager;

/**
 * Starts the app and plays the engine's part: mvn test -Dtest=AppExample -Dsurefire.failIfNoSpecifiedTests=false
 * The engine stand-in prints each call that it receives ("engine <- ...").
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample
{
     @Test
     public void run() throws Throwable
     {
          System.out.println("== launch");
          ActivityController<iXActivity> app = iXActivityTest.launch();
          System.out.println("== the engine sets GraphicsMaxFPS to 30");
          iXActivityTest.engine(() -> SettingsManager.putString("GraphicsMaxFPS", "30"));
          iXActivityTest.engine(() -> System.out.println("== the engine asks for an interstitial: canShow " + Quanorix.canShowInterstitial()));
          System.out.println("== the engine buys com.jalmelia.coins");
          iXActivityTest.engine(() -> iXActivity.IAPPurchase("com.jalmelia.coins", "buy1"));
          iXActivityTest.await(() -> ((BillingClientImpl) PurchaseManager.billingClient).flow() != null);
          System.out.println("== the store's flow is open for " + ((BillingClientImpl) PurchaseManager.billingClient).flow() + "; the app closes");
          iXActivityTest.end(app);
     }
}
