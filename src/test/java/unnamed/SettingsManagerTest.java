/*
 * Exercises SettingsManager with iXActivity launched under Robolectric, checking both stored
 * values and the reports sent to the engine. ShadowiXActivity records those reports as strings
 * such as "NotifyOption 7 1". Changes run on the engine thread, and the recorded calls are read
 * from an index taken beforehand. Edits can be batched between beginEdit and commitEdit, which the
 * scale checks use to set two values at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
public class SettingsManagerTest
{
     private ActivityController<iXActivity> app;

     @Before
     public void setUp() throws Exception
     {
          app = iXActivityTest.launch();
     }

     @After
     public void tearDown()
     {
          iXActivityTest.end(app);
     }

     @Test
     public void aChangeFromTheEngineReportsTheOptionsAgain() throws Throwable
     {
          int from = ShadowiXActivity.calls().size();
          iXActivityTest.engine(() -> SettingsManager.putBool("GraphicsLogFPS", true));
          List<String> calls = iXActivityTest.since(from);
          // One boolean change reports the options again: option 7 is reported as 1, and the last
          // report is option 25 as 0.
          assertTrue(calls.contains("NotifyOption 7 1"));
          assertEquals("NotifyOption 25 0", calls.get(calls.size() - 1));
          assertTrue(SettingsManager.graphicsLogFps);
     }

     @Test
     public void aLanguageChangeFromTheEngineClosesTheActivity() throws Throwable
     {
          int from = ShadowiXActivity.calls().size();
          // The language "DE" is passed on lower-cased, and the change finishes the activity.
          iXActivityTest.engine(() -> SettingsManager.putString("UserLang", "DE"));
          assertTrue(iXActivityTest.since(from).contains("setLanguage de"));
          assertTrue(app.get().isFinishing());
     }

     /**
      * beginEdit returns true when it opens a batch and false while one is already open; the puts
      * in between are applied by commitEdit.
      */
     private static void batch(String... keyValues) throws Throwable
     {
          iXActivityTest.engine(() ->
          {
               assertTrue(SettingsManager.beginEdit());
               for (int i = 0; i < keyValues.length; i += 2)
                    SettingsManager.putString(keyValues[i], keyValues[i + 1]);
               assertFalse(SettingsManager.beginEdit());
               SettingsManager.commitEdit();
          });
     }

     @Test
     public void theScalesKeepTheirRangesAndDNIOverridesIII() throws Throwable
     {
          // Values inside their ranges are kept as given.
          batch("GraphicsDPIScale", "2500", "GraphicsScale", "16");
          assertEquals(2500, SettingsManager.graphicsDpiScale);
          assertEquals(16, SettingsManager.graphicsScale);
          // Out-of-range values reset the DPI scale to 1000 and the scale to 0. That happens both
          // above (4001, 17) and below (249, -1), so 2500 and 16 lie inside the ranges.
          batch("GraphicsDPIScale", "4001", "GraphicsScale", "17");
          assertEquals(1000, SettingsManager.graphicsDpiScale);
          assertEquals(0, SettingsManager.graphicsScale);
          batch("GraphicsDPIScale", "249", "GraphicsScale", "-1");
          assertEquals(1000, SettingsManager.graphicsDpiScale);
          assertEquals(0, SettingsManager.graphicsScale);

          int from = ShadowiXActivity.calls().size();
          // Turning on III reports option 19 as 1; turning on DNI afterwards leaves game mode
          // disabled.
          iXActivityTest.engine(() -> SettingsManager.putBool("III", true));
          assertTrue(iXActivityTest.since(from).contains("NotifyOption 19 1"));
          iXActivityTest.engine(() -> SettingsManager.putBool("DNI", true));
          assertFalse(SettingsManager.gameModeEnabled);
     }

     @Test
     public void typedValuesCountersInstallTimeAndInstaller()
     {
          SettingsManager.putInt("I", 7);
          SettingsManager.putLong("L", 1L << 40);
          SettingsManager.putString("S", "x");
          assertEquals(7, SettingsManager.getInt("I"));
          assertEquals(1L << 40, SettingsManager.getLong("L"));
          // A non-numeric string reads as 0 through getIntFromString, and an unset bool reads
          // false.
          assertEquals(0, SettingsManager.getIntFromString("S"));
          assertFalse(SettingsManager.getBool("B"));

          // incrementCounter returns the new value, 1 then 2, and mirrors it in statsCounter.
          assertEquals(1, SettingsManager.incrementCounter("StatsRC"));
          assertEquals(2, SettingsManager.incrementCounter("StatsRC"));
          assertEquals(2, SettingsManager.statsCounter);

          // An install five seconds ago reports at least 5000 ms; an install time in the future is
          // reported as 0.
          SettingsManager.putLong("FirstInstall", System.currentTimeMillis() - 5000);
          long since = SettingsManager.getTimeSinceInstall();
          assertTrue(since >= 5000 && since < 60000);
          SettingsManager.putLong("FirstInstall", System.currentTimeMillis() + 5000);
          assertEquals(0, SettingsManager.getTimeSinceInstall());

          // With no installer recorded, the literal string "NULL" is returned.
          assertEquals("NULL", SettingsManager.getInstallerPackage());
          String self = app.get().getPackageName();
          app.get().getPackageManager().setInstallerPackageName(self, "com.android.vending");
          assertEquals("com.android.vending", SettingsManager.getInstallerPackage());
     }

     @Test
     public void licensedValuesNeitherReadNorWriteWithoutAVerifier()
     {
          // The licensed puts add no preference entries, and the licensed gets return 0 or null,
          // while updateTimestamp still gives a positive value.
          int stored = SettingsManager.prefs.getAll().size();
          SettingsManager.putLicensedLong("GPGSPC", 5);
          SettingsManager.putLicensedString("IGPGSPC", "5");
          assertTrue(SettingsManager.updateTimestamp() > 0);
          assertEquals(stored, SettingsManager.prefs.getAll().size());
          assertEquals(0, SettingsManager.getLicensedLong("GPGSPC"));
          assertEquals(0, SettingsManager.getLicensedInt("GPGSPC"));
          assertNull(SettingsManager.getLicensedString("IGPGSPC"));
     }
}
