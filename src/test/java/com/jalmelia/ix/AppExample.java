/*
 * Walks one scripted session through the app under Robolectric and prints each stage: launch, a
 * settings change, an interstitial check, a purchase, Play Games start and sign-in, a share, a
 * cloud save, then shutdown. Each engine step goes through iXActivityTest.engine on a thread of
 * its own. Where a later stage depends on work finished off the main thread, await polls for it
 * before the run moves on.
 */
package com.jalmelia.ix;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClientImpl;
import com.google.firebase.storage.CloudStorage;
import com.quanorix.Quanorix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PlayGamesManager;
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
          // The purchase opens the billing flow asynchronously, so the run waits until the billing
          // client reports a flow before printing it.
          iXActivityTest.await(() -> ((BillingClientImpl) PurchaseManager.billingClient).flow() != null);
          System.out.println("== the store's flow is open for " + ((BillingClientImpl) PurchaseManager.billingClient).flow());
          System.out.println("== the engine starts Play Games (on a device with Play services) and shows its sign-in");
          PackageInfo services = new PackageInfo();
          services.packageName = "com.google.android.gms";
          // Installing the Play services package lets Init create a games client; without it
          // PlayGamesManager.client stays null and the next await times out.
          shadowOf(app.get().getPackageManager()).installPackage(services);
          iXActivityTest.engine(() -> iXOnline.Init(0));
          iXActivityTest.await(() -> PlayGamesManager.client != null);
          iXActivityTest.engine(() -> iXOnline.Show(999, 0));
          System.out.println("== the sign-in dialog waits for the player; the engine shares a result and saves a season to the cloud");
          iXActivityTest.engine(() -> iXOnline.Share("Share", "I won the cup", null, null, 0, 0));
          // Slot 1000001 is at or above a million, so this save is uploaded to cloud storage
          // rather than kept as a saved game; the await polls until the object appears.
          iXActivityTest.engine(() -> iXOnline.SaveState(1000001, "season".getBytes(), 6, 0));
          iXActivityTest.await(() -> !CloudStorage.objects().isEmpty());
          System.out.println("== uploaded " + CloudStorage.objects().keySet() + "; the app closes");
          iXActivityTest.engine(iXOnline::Terminate);
          iXActivityTest.end(app);
     }
}
