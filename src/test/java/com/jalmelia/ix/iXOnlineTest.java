/*
 * Drives iXOnline's calls as the engine makes them, against GamesService and CloudStorage under
 * Robolectric. The tests cover sign-in by dialog and silently, scores, achievements, snapshot
 * saves and conflicts, cloud uploads, sharing and the daily streak. Each test launches the app
 * with Play services installed. tearDown ends the app, wipes PlayGamesManager's static state as a
 * restart would, then resets the services. The app works on a background looper, a storage looper
 * and the main looper, so pass idles all three in turn, and signIn and pickAccount act out the
 * player's taps.
 */
package com.jalmelia.ix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.GamesService;
import com.google.android.gms.games.achievement.AchievementRef;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.firebase.storage.CloudStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Set;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

import unnamed.ByteUtils;
import unnamed.CompleteListener;
import unnamed.StorageThread;
import unnamed.PlayGamesManager;
import unnamed.SettingsManager;
import unnamed.SignInStorage;
import unnamed.SuccessListener;

@RunWith(RobolectricTestRunner.class)
public class iXOnlineTest
{
     /**
      * The account that GamesService signs in; stored() and conflict() address saved games under
      * it.
      */
     private static final String PLAYER = "player@example.com";
     private ActivityController<iXActivity> app;
     private iXActivity activity;

     @Before
     public void setUp() throws Exception
     {
          // Play services must be installed before launch, or Init leaves PlayGamesManager
          // disabled with no client, as withoutPlayServicesNoSignInStarts shows.
          PackageInfo services = new PackageInfo();
          services.packageName = "com.google.android.gms";
          shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
          app = iXActivityTest.launch();
          activity = app.get();
     }

     @After
     public void tearDown() throws Exception
     {
          // The app is ended before the static state is wiped, and the services are reset last,
          // since restart() alone leaves them as they were.
          iXActivityTest.end(app);
          restart();
          GamesService.reset();
          CloudStorage.reset();
     }

     /** The process ends: Play Games' state in memory is gone (the service keeps its own). */
     private static void restart() throws Exception
     {
          // Maps are emptied and every other non-final field is set to false, 0, 0L or null by its
          // type. Final fields and fields holding a CompleteListener or SuccessListener are left,
          // so those listener instances survive the wipe.
          for (Field f : PlayGamesManager.class.getFields())
          {
               Object value = f.get(null);
               if (value instanceof Map)
                    ((Map<?, ?>) value).clear();
               else if (!Modifier.isFinal(f.getModifiers()) && !(value instanceof CompleteListener) && !(value instanceof SuccessListener))
                    f.set(null, f.getType() == boolean.class ? (Object) false : f.getType() == int.class ? (Object) 0 : f.getType() == long.class ? (Object) 0L : null);
          }
          // The zeroing loop also hit these two, so they are set back to true and 15000 ms, the
          // delay that conflictsAreSettledByTheStoredChoiceTheFormatAndTheTime expects.
          PlayGamesManager.savedGamesEnabled = true;
          PlayGamesManager.retryDelayMs = 15000;
          // The remembered account, iXOnline's init flag and the activity's online reference are
          // cleared too, so the next Init starts as in a new process.
          SignInStorage.getInstance(null).savedAccount = null;
          iXOnline.initialized = false;
          iXActivity.online = null;
     }

     /** Lets the app's threads run what they were handed, and then the given time pass. */
     private static void pass(long ms)
     {
          // Five rounds over the background, storage and main loopers let work hop between
          // threads: a task that posts to another looper runs in a later round, so a chain longer
          // than five hops would not finish.
          for (int i = 0; i < 5; i++)
          {
               shadowOf(background()).idle();
               shadowOf(StorageThread.instance.thread.getLooper()).idle();
               shadowOf(Looper.getMainLooper()).idle();
          }
          // A positive ms advances the main looper's clock, which runs the delayed posts due in
          // that span; pass(0) then runs whatever they handed to the other threads.
          if (ms > 0)
          {
               shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
               pass(0);
          }
     }

     /** The looper of the app's background thread, where the engine's calls do their work. */
     private static Looper background()
     {
          return ((Handler) ReflectionHelpers.getStaticField(iXActivity.class, "m_BackgroundHandler")).getLooper();
     }

     /** The player answers the sign-in screen that the app started, picking the account. */
     private void pickAccount()
     {
          // Takes the next activity started for a result, which must carry request code 9008, and
          // answers it RESULT_OK with GamesService's pick-account result for PLAYER; if no screen
          // was started this fails.
          ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
          assertEquals(9008, screen.requestCode);
          shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, GamesService.pickAccount(screen.intent, PLAYER));
     }

     private static void click(int button)
     {
          // Clicks on the most recent dialog, then passes so the click's effects on every looper
          // complete.
          ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
          pass(0);
     }

     /** Init, then Show(999): Sign In on the dialog, and the account picked on the sign-in screen. */
     private void signIn()
     {
          // Each step is followed by pass(0), since Init, Show and the button each hand work to
          // other loopers before the next step can see the result.
          iXOnline.Init(0);
          pass(0);
          assertEquals(1, iXOnline.Show(999, 0));
          pass(0);
          click(AlertDialog.BUTTON_POSITIVE);
          pickAccount();
          pass(0);
     }

     private static boolean engineGot(String call)
     {
          return ShadowiXActivity.calls().contains(call);
     }

     /** A save of the state as written into a snapshot at the given time, by this device or another. */
     private static byte[] payload(byte[] state, long time, boolean otherDevice) throws Exception
     {
          // userId and the device model are saved and put back, so a payload made for another
          // device leaves this test's identity untouched.
          String me = SettingsManager.userId, model = Build.MODEL;
          if (otherDevice)
          {
               SettingsManager.userId = UUID.randomUUID().toString();
               ShadowBuild.setModel("Other phone");
          }
          // buildSnapshotPayload reads lastTimeMillis, userId and Build.MODEL, so they must be set
          // before the call and restored after it.
          SettingsManager.lastTimeMillis = time;
          byte[] payload = PlayGamesManager.buildSnapshotPayload(state, state.length);
          SettingsManager.userId = me;
          SettingsManager.lastTimeMillis = 0;
          ShadowBuild.setModel(model);
          // Compressed with deflate, so stored() and engineState() can inflate the bytes back with
          // ByteUtils.inflate.
          return deflate(payload);
     }

     private static byte[] deflate(byte[] data) throws Exception
     {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          try (DeflaterOutputStream deflater = new DeflaterOutputStream(out))
          {
               deflater.write(data);
          }
          return out.toByteArray();
     }

     /** The saved game as the service holds it now, inflated. */
     private static byte[] stored(String name) throws Exception
     {
          return ByteUtils.inflate(((SnapshotContentsEntity) GamesService.open(PLAYER, name, false)[0].V0()).c1());
     }

     private static String engineState(int slot, byte[] deflated, int mine) throws Exception
     {
          // Builds the exact call the engine records for a loaded state. It holds the slot, the
          // base64 of the inflated data, 64 (the header length seen in the save test) and mine,
          // which is 1 when the loaded data was written by this device and 0 otherwise.
          return "jniNotifyState " + slot + " " + Base64.getEncoder().encodeToString(ByteUtils.inflate(deflated)) + " 64 " + mine;
     }

     /**
      * A conflict at the service: this device committed the local copy after another commit of the remote one; then
      * the engine loads the slot.
      */
     private static void conflict(int slot, byte[] local, byte[] remote) throws Exception
     {
          // The copy is opened before the remote write, so committing it afterwards with local
          // contents conflicts with that write at the service.
          Snapshot copy = GamesService.open(PLAYER, "sk" + slot, true)[0];
          GamesService.write(PLAYER, "sk" + slot, remote, "remote");
          ((SnapshotContentsEntity) copy.V0()).d1(local);
          GamesService.commit(PLAYER, copy, new SnapshotMetadataChangeEntity("local", null, null, null, null));
          // LoadState answers 1 when it takes the request; pass(0) then lets the conflict reach
          // the app's resolution.
          assertEquals(1, iXOnline.LoadState(slot));
          pass(0);
     }

     /** A later session of the app: it signs in silently, and cloud data needs no consent. */
     private void laterSession() throws Exception
     {
          // signIn leaves the account at GamesService and GPGSSignedIn in settings, so after
          // restart() Init signs in again with no dialog.
          signIn();
          restart();
          iXOnline.Init(0);
          pass(0);
     }

     @Test
     public void initStartsTheSessionAndTerminateBanksItsPlayTime() throws Exception
     {
          iXOnline.Init(0);
          // Init does its work on other loopers, so the manager's fields only reflect it after
          // pass(0).
          pass(0);
          assertSame(iXOnline.instance, iXActivity.online);
          assertTrue(PlayGamesManager.enabled);
          assertNotNull(PlayGamesManager.client);
          assertFalse(PlayGamesManager.initTaskPending);
          assertEquals(1, PlayGamesManager.totalDays);
          assertEquals(SettingsManager.userId, SettingsManager.prefs.getString("JUID", null));
          assertEquals(0, iXOnline.IsInUse());

          // Init's clock is Robolectric's and PlayGamesManager's the system's: the session started 5 s ago by the latter.
          PlayGamesManager.sessionStart = SettingsManager.updateTimestamp() - 5000;
          // Terminate adds the session's elapsed seconds to playTimeSeconds: 5000 ms gives 5.
          app.windowFocusChanged(false);
          iXOnline.Terminate();
          assertFalse(iXOnline.initialized);
          assertEquals(5, PlayGamesManager.playTimeSeconds);
          // A second Terminate adds nothing more, because the first one ended the session.
          iXOnline.Terminate();
          assertEquals(5, PlayGamesManager.playTimeSeconds);
     }

     @Test
     public void withoutPlayServicesNoSignInStarts() throws Exception
     {
          // Removing the package after launch but before Init is enough, since Init checks for
          // Play services itself.
          shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
          iXOnline.Init(0);
          pass(0);
          assertFalse(PlayGamesManager.enabled);
          assertNull(PlayGamesManager.client);
     }

     @Test
     public void signInThroughTheDialogOpensTheSlotsAndTheNextSessionSignsInSilently() throws Exception
     {
          signIn();
          assertEquals(1, iXOnline.IsInUse());
          assertEquals(PLAYER, PlayGamesManager.account.name);
          // A sign-in opens all seven slots from 1900 to 1906.
          assertEquals(Set.of(1900, 1901, 1902, 1903, 1904, 1905, 1906), PlayGamesManager.openSnapshots.keySet());
          assertTrue(engineGot("jniNotifyValue 5 1"));
          assertSame(activity.getWindow().getDecorView(), GamesService.popupView());
          assertTrue(SettingsManager.getBool("GPGSSignedIn"));

          // Clearing the recorded calls makes engineGot below see only calls from the new session.
          restart();
          ShadowiXActivity.reset();
          iXOnline.Init(0);
          pass(0);
          assertEquals(1, iXOnline.IsInUse());
          assertTrue(engineGot("jniNotifyValue 5 1"));
          // The silent sign-in does not set signedInThisSession.
          assertFalse(PlayGamesManager.signedInThisSession);
     }

     @Test
     public void aCancelledSignInScreenSignsNoOneInAndNoThanksRejectsOnlinePlay()
     {
          iXOnline.Init(0);
          pass(0);
          iXOnline.Show(3, 0);
          pass(0);
          click(AlertDialog.BUTTON_POSITIVE);
          ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
          // A cancelled sign-in screen leaves no account and neither permission flag set.
          shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
          pass(0);
          assertEquals(0, iXOnline.IsInUse());
          assertFalse(PlayGamesManager.askingPermission || PlayGamesManager.permissionPending);

          // While signed out, a score submission asks again with a dialog. The negative button
          // rejects online play and stores OnlineRejected in settings.
          iXOnline.SubmitScore(0, 10);
          pass(0);
          click(AlertDialog.BUTTON_NEGATIVE);
          assertTrue(PlayGamesManager.onlineRejected);
          assertTrue(SettingsManager.getBool("OnlineRejected"));
          AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
          // Once online play is rejected, another submission shows no dialog, so the latest dialog
          // is still the earlier one.
          iXOnline.SubmitScore(0, 10);
          pass(0);
          assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
     }

     @Test
     public void aScoreSubmittedSignedOutAsksFirstAndScoreRequestsAnswerTheEngine()
     {
          iXOnline.Init(0);
          pass(0);
          // GetScores answers 0 while signed out and 1 once a player is signed in.
          assertEquals(0, iXOnline.GetScores(0, 0, 0, 10));
          iXOnline.SubmitScore(0, 1500);
          pass(0);
          // askingPermission holds while the permission dialog is up, and it clears after the
          // account is picked.
          assertTrue(PlayGamesManager.askingPermission);
          click(AlertDialog.BUTTON_POSITIVE);
          pickAccount();
          pass(0);
          assertFalse(PlayGamesManager.askingPermission);
          // The game names no leaderboard (leaderboardIds is empty), so the answers hold no scores.
          assertEquals(1, iXOnline.GetScores(0, 0, 0, 10));
          assertEquals(0, iXOnline.GetRank(0));
          assertEquals(0, iXOnline.GetTopScore(0));
          // pass(0) lets the queued score requests run and report back to the engine.
          pass(0);
          assertTrue(engineGot("jniNotifyScores 1 [] [] []"));
          assertTrue(engineGot("jniNotifyValue 0 0"));
     }

     private static AchievementRef achievement(String id)
     {
          return (AchievementRef) PlayGamesManager.findAchievement(id);
     }

     @Test
     public void achievementsAreSetIncreasedAndReloadedFromTheService()
     {
          GamesService.defineAchievement("CgkInpCd-MoDEAIQAQ", "Win", "Win a match", 0, 1);
          GamesService.defineAchievement("CgkInpCd-MoDEAIQBw", "Millions", "Earn ten millions", 10, 1);
          GamesService.defineAchievement("CgkInpCd-MoDEAIQAw", "Hat-trick", "Score three", 0, 2);
          signIn();
          // The engine's names differ from the service's ids; IsAchievementComplete takes either,
          // as the hat-trick check below shows.
          String win = "com.uprisinggames.ssc.win", millions = "com.uprisinggames.ssc.millions";
          assertEquals(0, iXOnline.IsAchievementComplete(win));
          iXOnline.SetAchievement(win, 1);
          // Passing a second lets the app's delayed work run before the check.
          pass(1000);
          assertEquals(1, iXOnline.IsAchievementComplete(win));

          // Millions has 10 steps. Here it goes to 4, rises to 5 at 50 percent, and stays at 5
          // after a set of 3; the last 5 steps complete it.
          iXOnline.IncAchievement(millions, 4);
          pass(1000);
          assertEquals(4, achievement(millions).M());
          // 50 percent of 10 steps is 5, so the count rises from 4 to 5.
          iXOnline.SetAchievementPercent(millions, 50);
          pass(1000);
          assertEquals(5, achievement(millions).M());
          // Setting 3 while the count is at 5 leaves it at 5; a set does not lower the count.
          iXOnline.SetAchievement(millions, 3);
          pass(1000);
          assertEquals(5, achievement(millions).M());
          iXOnline.IncAchievement(millions, 5);
          pass(1000);
          assertEquals(1, iXOnline.IsAchievementComplete(millions));

          // At 99 percent the hat-trick stays incomplete, and only 100 completes it.
          iXOnline.SetAchievementPercent("com.uprisinggames.ssc.hatrick", 99);
          pass(1000);
          assertEquals(0, iXOnline.IsAchievementComplete("CgkInpCd-MoDEAIQAw"));
          iXOnline.SetAchievementPercent("com.uprisinggames.ssc.hatrick", 100);
          pass(1000);
          assertEquals(1, iXOnline.IsAchievementComplete("CgkInpCd-MoDEAIQAw"));

          // The one-argument SetAchievementPercent is a separate value: 250 is taken, while after
          // 100000 the call still answers 250 and the getter agrees.
          assertEquals(250, iXOnline.SetAchievementPercent(250));
          assertEquals(250, iXOnline.SetAchievementPercent(100000));
          assertEquals(250, iXOnline.GetAchievementPercent());
     }

     @Test
     public void anIncreaseBeforeTheAchievementsLoadReachesTheServiceAndAFailedReloadIsRetried()
     {
          GamesService.defineAchievement("CgkInpCd-MoDEAIQBw", "Millions", "Earn ten millions", 10, 1);
          iXOnline.Init(0);
          pass(0);
          iXOnline.Show(999, 0);
          pass(0);
          click(AlertDialog.BUTTON_POSITIVE);
          pickAccount();
          String millions = "com.uprisinggames.ssc.millions";
          // The increase is issued right after the account is picked, with no pass between, so it
          // is queued before the achievements have loaded.
          iXOnline.IncAchievement(millions, 4);
          shadowOf(background()).idle();
          pass(1000);
          assertEquals(4, achievement(millions).M());

          // The service forgets the player for a while: the reload after the next increase fails.
          GamesService.reset();
          GamesService.defineAchievement("CgkInpCd-MoDEAIQBw", "Millions", "Earn ten millions", 10, 1);
          // The count ends at 2, so the increase of 1 sent while the player was unknown is not
          // counted; the increase of 2 after the player is known again is.
          iXOnline.IncAchievement(millions, 1);
          pass(1000);
          // Registers PLAYER again with an empty scope list, as a fresh sign-in would.
          GamesService.pickAccount(new Intent().putStringArrayListExtra("scopes", new ArrayList<>()), PLAYER);
          iXOnline.IncAchievement(millions, 2);
          pass(1000);
          assertEquals(2, achievement(millions).M());
     }

     @Test
     public void savesWaitForTheCloudThenFocusLossCommitsThemAndFocusGainReloadsThem() throws Exception
     {
          iXOnline.Init(0);
          pass(0);
          iXOnline.Show(999, 0);
          pass(0);
          click(AlertDialog.BUTTON_POSITIVE);
          pickAccount();
          byte[] state = "league table".getBytes();
          // The first SaveState answers 0 while the slot is not ready; after pass(0) the same call
          // answers 1.
          assertEquals(0, iXOnline.SaveState(1900, state, state.length, 0));
          pass(0);
          assertEquals(1, iXOnline.SaveState(1900, state, state.length, 0));
          pass(0);

          // Losing focus commits each open snapshot and closes it, which empties openSnapshots.
          app.windowFocusChanged(false);
          pass(0);
          assertTrue(PlayGamesManager.openSnapshots.isEmpty());
          byte[] saved = stored("sk1900");
          // The header is 64 bytes: two shorts, the state length, a long, the user id as a UUID's
          // two longs, then the device model as ASCII in bytes 32 to 63, padded. The state follows
          // from byte 64.
          ByteBuffer header = ByteBuffer.wrap(saved);
          assertEquals(64, header.getShort());
          assertEquals(1, header.getShort());
          assertEquals(state.length, header.getInt());
          header.getLong();
          assertEquals(UUID.fromString(SettingsManager.userId), new UUID(header.getLong(), header.getLong()));
          assertEquals(Build.MODEL, new String(saved, 32, 32, "US-ASCII").trim());
          assertArrayEquals(state, Arrays.copyOfRange(saved, 64, saved.length));

          // Regaining focus reloads the slot; once the dialog's positive button is clicked, the
          // engine gets the whole stored bytes, header included, with 64 and 1.
          app.windowFocusChanged(true);
          pass(0);
          click(AlertDialog.BUTTON_POSITIVE);
          assertTrue(engineGot("jniNotifyState 1900 " + Base64.getEncoder().encodeToString(saved) + " 64 1"));

          // Saving null with length 0 deletes the slot: the service keeps the snapshot but sets
          // its description to DELETED.
          assertEquals(1, iXOnline.SaveState(1900, null, 0, 0));
          assertEquals("DELETED", GamesService.open(PLAYER, "sk1900", false)[0].getMetadata().getDescription());
     }

     @Test
     public void slotsFromAMillionAreGzippedAndUploadedUnderTheirHash() throws Exception
     {
          iXOnline.Init(0);
          pass(0);
          byte[] state = "season".getBytes();
          assertEquals(1, iXOnline.SaveState(1000003, state, state.length, 0));
          pass(0);
          // The second save of the same bytes yields the same hashed name, finds it already stored
          // and uploads nothing, so one object remains.
          assertEquals(1, iXOnline.SaveState(1000003, state, state.length, 0));
          pass(0);
          Map<Uri, byte[]> stored = CloudStorage.objects();
          assertEquals(1, stored.size());
          Uri uri = stored.keySet().iterator().next();
          byte[] gzip = stored.get(uri);
          String version = iXActivity.getVersionCode();
          // The path holds the version code, then the slot minus a million (3 here), then the
          // SHA-1 hex of the gzip bytes and the raw length, 6 for "season".
          assertEquals("gs://com.jalmelia.supersoccerchampsfree.appspot.com/cs/" + version + "/3/"
               + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(gzip)) + "-6.gz", uri.toString());
          assertArrayEquals(state, new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes());
          assertEquals(version, CloudStorage.metadata(uri).get("versionCode"));
     }

     private String nextScreen()
     {
          ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
          // Every games screen shown here is started with request code 9002.
          assertEquals(9002, screen.requestCode);
          return screen.intent.getAction();
     }

     @Test
     public void showOpensTheServicesScreensAndTheSavedGamesInfo() throws Throwable
     {
          signIn();
          assertEquals(1, iXOnline.Show(3, 0));
          pass(0);
          assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", nextScreen());
          assertTrue(engineGot("NotifyOption 2001 1"));
          iXOnline.Show(2, 0);
          pass(0);
          assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", nextScreen());
          iXOnline.Show(1000, 0);
          pass(0);
          assertEquals("com.google.android.gms.games.SHOW_SETTINGS", nextScreen());
          // Show(9) is called through engine(), on a thread of its own as the engine calls it; its
          // dialog appears once the main looper is idled.
          iXActivityTest.engine(() -> iXOnline.Show(9, 0));
          pass(0);
          assertEquals("About Saved Games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
     }

     @Test
     public void shareLaunchesTheChooserAndTellsTheEngine()
     {
          iXOnline.Init(0);
          pass(0);
          assertEquals(1, iXOnline.Share("Share", "I won the cup", null, null, 0, 0));
          Intent chooser = shadowOf(activity).getNextStartedActivity();
          assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
          Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
          assertEquals("I won the cup", send.getStringExtra(Intent.EXTRA_TEXT));
          assertEquals("text/plain", send.getType());
          assertTrue(engineGot("jniNotifyValue 7 1"));
     }

     @Test
     public void aConflictBetweenDevicesAsksAndTheAnswerHoldsForFifteenSeconds() throws Exception
     {
          laterSession();
          // Both payloads carry the same time, so neither is newer and the app asks; the dialog's
          // negative button names the other device's model.
          long now = SettingsManager.updateTimestamp();
          byte[] mine = payload("mine".getBytes(), now, false), theirs = payload("theirs".getBytes(), now, true);
          conflict(1901, mine, theirs);
          AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
          assertEquals("Saved Games Data Collision", shadowOf(asked).getTitle());
          assertEquals("Other phone", asked.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
          // Choosing this device's copy sends mine to the engine with 1 and commits it as the
          // slot's stored data.
          click(AlertDialog.BUTTON_POSITIVE);
          assertTrue(engineGot(engineState(1901, mine, 1)));
          assertArrayEquals(ByteUtils.inflate(mine), stored("sk1901"));

          // A second conflict within the hold reuses the last answer without a dialog.
          conflict(1902, mine, theirs);
          assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
          assertTrue(engineGot(engineState(1902, mine, 1)));
          // Moving conflictTime back 15001 ms puts the answer just past its 15000 ms hold, so the
          // next conflict asks again.
          PlayGamesManager.conflictTime -= 15001;
          conflict(1903, mine, theirs);
          assertFalse(asked == ShadowAlertDialog.getLatestAlertDialog());
     }

     @Test
     public void conflictsAreSettledByTheStoredChoiceTheFormatAndTheTime() throws Exception
     {
          laterSession();
          // Keeps the sign-in dialog, so the last check can prove that no conflict here opened a
          // dialog.
          AlertDialog signInDialog = ShadowAlertDialog.getLatestAlertDialog();
          long now = SettingsManager.updateTimestamp(), later = now + 86400000L;
          byte[] old = payload("old".getBytes(), now, false), newer = payload("newer".getBytes(), later, false);
          byte[] theirs = payload("theirs".getBytes(), now, true);
          // With CSResolution 2 the remote copy wins even against a local save one day newer, and
          // a toast names the other phone.
          SettingsManager.putInt("CSResolution", 2);
          conflict(1901, newer, theirs);
          assertTrue(engineGot(engineState(1901, theirs, 0)));
          assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Game State Loaded From Cloud (Other phone - "));
          // With CSResolution 0 the later time wins on either side, so newer is loaded for both
          // 1902 and 1903.
          SettingsManager.putInt("CSResolution", 0);
          conflict(1902, old, newer);
          assertTrue(engineGot(engineState(1902, newer, 1)));
          conflict(1903, newer, old);
          assertTrue(engineGot(engineState(1903, newer, 1)));
          // This remote payload's second header short is 0 rather than 1, and it loses to the
          // local copy although its time is later, so that field is weighed before the time.
          ByteBuffer format0 = ByteBuffer.allocate(52).putShort((short) 16).putShort((short) 0).putInt(0).putLong(later);
          conflict(1904, old, deflate(format0.array()));
          assertTrue(engineGot(engineState(1904, old, 1)));
          // With CSResolution 1 the remote payload is the one stored, even in that format.
          SettingsManager.putInt("CSResolution", 1);
          conflict(1905, old, deflate(format0.array()));
          assertArrayEquals(format0.array(), stored("sk1905"));
          // One resolve: a second one for the same conflict would fail, and the slot's load be retried later.
          assertEquals(15000, PlayGamesManager.retryDelayMs);
          assertSame(signInDialog, ShadowAlertDialog.getLatestAlertDialog());
     }

     @Test
     public void aDayAfterTheLastCheckTheStreakGrowsAndAfterTwoItStartsOver() throws Exception
     {
          signIn();
          // A snapshot in slot 3 gives LoadState something to load.
          GamesService.write(PLAYER, "sk3", new byte[] { 1 }, "");
          long day = 86400000L;
          // Setting lastDayTime one day back makes the next check count a new day: total days rise
          // by one and consecutive days become 1.
          PlayGamesManager.lastDayTime = SettingsManager.updateTimestamp() - day;
          int days = PlayGamesManager.totalDays;
          iXOnline.LoadState(3);
          pass(285000);
          assertEquals(days + 1, PlayGamesManager.totalDays);
          assertEquals(1, PlayGamesManager.consecutiveDays);

          // A second check made straight away adds nothing, since less than a day has passed.
          PlayGamesManager.checkDailyStreak(true);
          pass(285000);
          assertEquals(days + 1, PlayGamesManager.totalDays);
          // Two days between checks still counts one more day but resets the consecutive run to 0.
          PlayGamesManager.lastDayTime -= 2 * day;
          PlayGamesManager.checkDailyStreak(true);
          pass(285000);
          assertEquals(days + 2, PlayGamesManager.totalDays);
          assertEquals(0, PlayGamesManager.consecutiveDays);
     }
}
