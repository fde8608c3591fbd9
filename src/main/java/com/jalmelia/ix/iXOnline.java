/*
 * Forwards a game's online requests (sign-in, leaderboards, achievements, saved-state slots and
 * sharing) from static entry points to PlayGamesManager, cloud storage and background tasks, and
 * sends results back through the native jniNotify methods. Init must run first. It records the
 * activity and session start, creates the install id, restores a counter and the cloud timing
 * settings, checks Play Services and queues at most one OnlineInitTask. All state is held in
 * static fields of PlayGamesManager and SettingsManager, so every method here reads and writes the
 * same flags. Losing focus banks play time and commits the requested slots, and regaining focus
 * restarts the clock and reloads them.
 */
package com.jalmelia.ix;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementRef;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import unnamed.PlayGamesManager;
import unnamed.StateUploadTask;
import unnamed.SnapshotDeleteCallback;
import unnamed.OnlineInitTask;
import unnamed.ScoreSubmitTask;
import unnamed.PathEncoder;
import unnamed.SignInApi;
import unnamed.StorageBucket;
import unnamed.StorageReference;
import unnamed.SnapshotsClient;
import unnamed.UploadRunnable;
import unnamed.Task;
import unnamed.SettingsManager;
import unnamed.SnapshotCommitRequest;
import unnamed.TaskCompletionSource;
import unnamed.PermissionGrantedListener;
import unnamed.SignInResult;
import unnamed.PermissionDeniedListener;
import unnamed.UploadFailureListener;
import unnamed.TaskExecutors;
import unnamed.RankRequestTask;
import unnamed.StateUploadCallback;
import unnamed.StorageThread;
import unnamed.TopScoreTask;
import unnamed.ScoreRequestTask;
import unnamed.ByteUtils;
import unnamed.StringUtils;
import unnamed.GamesClient;

public class iXOnline
{
  /**
   * Guards Init and Terminate so each does its work once per cycle. Terminate clears it so a later
   * Init runs again.
   */
  static public boolean initialized = false;
  
  /**
   * Set by the constructor and copied into iXActivity.online by Init, so that field stays null
   * unless an iXOnline was built before Init.
   */
  public static iXOnline instance = null;

  public iXOnline()
  {
    instance = this;
  }
  
	//-----------------------------------------------------------------------------
		
	public static void Init(int udid)
	{
	  if (initialized) return;
	  
    PlayGamesManager.activity = iXActivity.m_Activity;
    PlayGamesManager.sessionStart = System.currentTimeMillis();       
    // The install's id, which marks its saved games, is made on first use.
    if (TextUtils.isEmpty(SettingsManager.userId)) SettingsManager.putString("JUID", SettingsManager.userId = java.util.UUID.randomUUID().toString());
    
    // percentValidUntil is compared with the current time in milliseconds. The stored counter is
    // restored only while the present time is still before it.
    long percentValidUntil = SettingsManager.getLicensedLong("VGPGSPC");
    if (System.currentTimeMillis() < percentValidUntil)
    {
      PlayGamesManager.pendingCount = SettingsManager.getLicensedInt("GPGSPC");
    }
    else
    {
      // Past the validity time, the counter is zeroed in memory and a zero string is written to
      // the licensed store.
      SettingsManager.putLicensedString("IGPGSPC", Integer.valueOf(0).toString());
      PlayGamesManager.pendingCount = 0;
    }
	  
    // The stored cloud timing settings are read only when automatic time is off. Otherwise
    // the PlayGamesManager values stay as they are.
    if (!ByteUtils.isAutoTimeEnabled())
    {
      PlayGamesManager.cloudDelaySeconds = SettingsManager.getLong("LNSDTOT");
      PlayGamesManager.minimumTimeMillis = SettingsManager.getLong("LNSFCTM");
      PlayGamesManager.clampToNow = SettingsManager.getBool("LNSDTCM");
    }
    
    // Only a SUCCESS result from Play Services enables online features. Any other status, such as
    // a missing or outdated Play Services, leaves enabled false.
    PlayGamesManager.enabled = (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(PlayGamesManager.activity) == ConnectionResult.SUCCESS);
    
    // initTaskPending is set before the background task is queued, so a second Init cannot start
    // another OnlineInitTask while one is pending.
    if (!PlayGamesManager.pendingFlush && !PlayGamesManager.initTaskPending)
    {
      PlayGamesManager.initTaskPending = true;
      // These two saved flags are reloaded only on the path that queues the init task.
      PlayGamesManager.onlineRejected = SettingsManager.getBool("OnlineRejected");
      PlayGamesManager.wasSignedIn = SettingsManager.getBool("GPGSSignedIn");
      iXActivity.runOnBackgroundThread(new OnlineInitTask());
    }
		// Set even when no task was queued because a flush or an earlier init was still pending,
		// so Init returns early from then on.
		initialized = true;
    iXActivity.online = iXOnline.instance;
	}
	//-----------------------------------------------------------------------------
	public static int GetBalance()
	{
		// Always returns 0.
		return 0;
	}
    
	//-----------------------------------------------------------------------------
	public static void Terminate()
	{
    // Does nothing unless Init has run. Any exception from saving the session is swallowed, so
    // shutdown continues.
    if (!initialized) return;
    initialized = false;
    try
    {
      PlayGamesManager.saveSession();
    }
    catch (Exception e) { }
	}
	
  /**
   * Passes a result page to native code unchanged. The requestId lets native code match it to the
   * id that GetScores returned.
   */
  public static void onScoresReceived(int requestId, int[] scores, String[] names, int[] ranks)
	{
    jniNotifyScores(requestId, scores, names, ranks);
	}

  public static void onStateReceived(int slot, byte[] data, int length, int updateCount)
	{
    iXOnline.jniNotifyState(slot, data, length, updateCount);
	}
	
  public static void onValueReceived(int value, int requestId)
	{
    iXOnline.jniNotifyValue(value, requestId);
	}

  private static native void jniNotifyScores(int requestId, int[] scores, String[] names, int[] ranks);

  private static native void jniNotifyMessage(byte[] data);
  
  private static native void jniNotifyState(int slot, byte[] data, int length, int updateCount);

  private static native void jniNotifyValue(int value, int requestId);
	
	//-----------------------------------------------------------------------------
	public static int IsAvailable() { return 1; }
  /**
   * Reports sign-in state as 1 or 0.
   */
  public static int IsInUse() { return PlayGamesManager.isSignedIn() ? 1 : 0; }  

	//-----------------------------------------------------------------------------	
  public static int Show(int mode, int non_network) { return PlayGamesManager.showWithSignInPrompt(mode, non_network); }

	//-----------------------------------------------------------------------------
	public static void DisconnectMP() { }
           
	//-----------------------------------------------------------------------------
	public static void ResetAchievements() { }

  public static int  GetScores                                      (int requestValueOrCallback, int requestValueOrMode, int userFlags, int requestMaxResults)
  {
    int requestId = 0;
    // Returns 0 when not ready, so callers must treat 0 as "no request". Otherwise the id is the
    // new counter value.
    if (PlayGamesManager.isAvailable())
    {
      // The counter is pre-incremented, so each request gets a value one higher than the last.
      // requestMaxResults and scoreResultCount are shared fields, so a new request overwrites the
      // settings of one still in flight.
      Integer request = ++PlayGamesManager.requestCounter;
      PlayGamesManager.requestMaxResults = requestMaxResults;
      PlayGamesManager.scoreResultCount = 0;
      iXActivity.runOnBackgroundThread(new ScoreRequestTask(requestValueOrCallback, requestMaxResults, requestValueOrMode, request));
      requestId = request;
    }
    return requestId;
  }
  /**
   * GetRank and GetTopScore always return 0. Any result comes from the queued task, not from the
   * return value.
   */
  public static int  GetRank                                        (int requestValueOrMode)                                { if (PlayGamesManager.isAvailable()) iXActivity.runOnBackgroundThread(new RankRequestTask(requestValueOrMode)); return 0; }
  public static int  GetTopScore                                    (int requestMode)                                       { if (PlayGamesManager.isAvailable()) iXActivity.runOnBackgroundThread(new TopScoreTask(requestMode)); return 0; }
	public static int  IsAchievementComplete                          (String achievement_id)
	{
	  Achievement achievement = PlayGamesManager.findAchievement(achievement_id);
	  // Returns 1 only when the achievement is found and its state is 0, the Games API value for
	  // unlocked. An unknown id gives 0.
	  return achievement != null && ((AchievementRef) achievement).getState() == 0 ? 1 : 0;
	}
	/**
	 * IncAchievement and SetAchievement differ only in the final flag passed to
	 * incrementAchievement. Both echo the percentage back.
	 */
	public static int  IncAchievement                                 (String achievement_id, int percentage)                 { PlayGamesManager.incrementAchievement(achievement_id, percentage, false); return percentage; }
  public static int  SetAchievement                                 (String achievement_id, int percentage)                 { PlayGamesManager.incrementAchievement(achievement_id, percentage, true); return percentage; }
  public static int  LoadState                                      (int slot)                                              { return PlayGamesManager.loadSnapshot(slot); }
  public static int  SetAchievementPercent                          (String achievement_id, int percentage)                 { PlayGamesManager.setAchievementProgress(achievement_id, percentage); return percentage; }
  /**
   * Reads the same pendingCount that Init restores from the licensed store.
   */
  public static int  GetAchievementPercent                          ()                                                      { return PlayGamesManager.pendingCount; }  
	/**
	 * Values outside 1 to 99999 are ignored, and the current count is returned either way. For
	 * example, passing 0 or 100000 leaves it unchanged.
	 */
	public static int  SetAchievementPercent                          (int percentage)                                        { if (percentage > 0 && percentage < 100000) PlayGamesManager.pendingCount = percentage; return PlayGamesManager.pendingCount; }
	/**
	 * GetAchievementValue and GetAchievement always return 0 and null.
	 */
	public static int  GetAchievementValue                            (String achievement_id, int clear)                      { return 0; }
	public static String GetAchievement                               (String achievement_id, int clear)                      { return null; }

	/**
	 * Has three paths. Data in a slot of 1000000 or more is uploaded to cloud storage. Other
	 * non-empty data goes to a Play Games snapshot. Null or zero-length data deletes the slot's
	 * open snapshot. Returns 1 when work was queued and 0 when it was deferred or could not start.
	 */
	public static int SaveState(int slot, byte[] data, int length, int updateCount)
	{
    if (data != null && length != 0)
    {
      // The offset is removed to give the storage slot. For example, slot 1000003 is stored under
      // 3.
      if (slot >= 1000000)
      {
        // Slots from 1000000 upward are compressed and uploaded to cloud storage
        int storageSlot = slot - 1000000;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try
        {
          // If compression throws, data keeps the raw bytes and the upload goes ahead with them.
          GZIPOutputStream gzip = new GZIPOutputStream(stream);
          gzip.write(data);
          gzip.close();
          data = stream.toByteArray();
        }
        catch (Exception e) { }
        String hash;
        try
        {
          // The digest is formatted as two lowercase hex digits per byte, so SHA-1 gives 40
          // characters. If the digest fails, the decimal Arrays.hashCode value is used instead.
          byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
          Formatter formatter = new Formatter();
          for (int n = 0; n < digest.length; n++)
            formatter.format("%02x", Byte.valueOf(digest[n]));
          hash = formatter.toString();
        }
        catch (Exception e)
        {
          try
          {
            hash = "" + Arrays.hashCode(data);
          }
          catch (Exception e2) { return 1; }
        }
        try
        {
          String versionCode = iXActivity.getVersionCode();
          // Example: version code 12, storage slot 3 and length 500 give "cs/12/3/<hash>-500.gz".
          // The length is the caller's uncompressed length, not the compressed size.
          String fileName = "cs/" + versionCode + "/" + storageSlot + "/" + hash + "-" + length + ".gz";
          StorageReference root = StorageBucket.getInstance().getReference();
          Preconditions.checkArgument(!TextUtils.isEmpty(fileName), "childName cannot be null or empty");
          String childPath = PathEncoder.normalize(fileName);
          // The normalized, encoded child path is appended to the root reference's URI, and the
          // result is paired with the same storage instance.
          Uri uri = root.uri.buildUpon().appendEncodedPath(PathEncoder.encode(childPath)).build();
          StorageReference child = new StorageReference(uri, root.storage);
          TaskCompletionSource source = new TaskCompletionSource<>();
          UploadRunnable runnable = new UploadRunnable(child, source);
          // The upload runs on the storage executor and its listeners run on the main thread. The
          // method returns 1 once the work is queued, whatever the outcome.
          StorageThread.executor.execute(runnable);
          Task task = source.task;
          StateUploadCallback callback = new StateUploadCallback(versionCode, child, data);
          Executor executor = TaskExecutors.mainThread;
          task.addOnSuccessListener(executor, callback);
          task.addOnFailureListener(executor, new UploadFailureListener());
          return 1;
        }
        catch (Exception e) { }
        // Exceptions while building the upload also end with 1, so the caller cannot tell that
        // case apart from a queued upload.
        return 1;
      }
      // Slot 3 is never logged. When updateCount is nonzero, the message says it was written
      // during termination.
      if (SettingsManager.verboseCloudLog && slot != 3)
      {
        String message = "Updated State of " + length + " bytes [" + slot + "]";
        PlayGamesManager.logMessage((updateCount != 0 ? StringUtils.concat(message, "whilst terminating ") : message) + "[" + slot + "]");
      }
      // Until the slot's cloud copy is marked loaded, an ordinary save (updateCount 0) returns 0.
      // This keeps it from overwriting cloud data not yet received. A nonzero updateCount skips
      // this wait.
      if ((PlayGamesManager.cloudLoadedMap.get(slot) == null || !PlayGamesManager.cloudLoadedMap.get(slot)) && updateCount == 0)
      {
        if (SettingsManager.verboseCloudLog && slot != 3)
          PlayGamesManager.logMessage("Data not received from cloud yet. Sync delayed.[" + slot + "]");
        return 0;
      }
      try
      {
        // When signed out, this falls through to return 0 and nothing is queued.
        if (PlayGamesManager.isSignedIn())
        {
          byte[] stateData = PlayGamesManager.buildSnapshotPayload(data, length);
          iXActivity.runOnBackgroundThread(new StateUploadTask(stateData, slot, updateCount));
          return 1;
        }
      }
      catch (Exception e) { }
    }
    else
    {
      // No data: delete the open snapshot of this slot
      try
      {
        // If the slot has an open snapshot, it is committed with metadata described as DELETED.
        // The slot is then dropped from openSnapshots and its recorded write length is set to 0.
        // Returns 1 whether or not a snapshot was open.
        if (PlayGamesManager.openSnapshots.get(slot) != null)
        {
          SnapshotDeleteCallback callback = new SnapshotDeleteCallback(slot);
          SnapshotMetadataChangeEntity entity = new SnapshotMetadataChangeEntity("DELETED", 0L, null, null, null);
          GamesClient client = PlayGamesManager.getSnapshotsClient();
          Snapshot snapshot = PlayGamesManager.openSnapshots.get(slot);
          ((SnapshotsClient) client).commit(new SnapshotCommitRequest(snapshot, entity)).setResultCallback(callback);
          PlayGamesManager.openSnapshots.remove(slot);
          PlayGamesManager.snapshotWriteLengths.put(slot, 0);
        }
        return 1;
      }
      catch (Exception e) { }
    }
    // Reached when snapshot saving is signed out or throws, and when deletion throws.
    return 0;
	}

	public static int Share                                           (String caption, String message, String image_path, String path, int weapon, int round_frame)
	{
        // Builds a send intent carrying the message text. The named image is read from the public
        // Pictures directory, inserted into MediaStore, and attached as a stream with the type the
        // resolver reports.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        try
        {
          String mimeType = "text/plain";
          if (image_path != null)
          {
            String imageFile = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES)
              + "/" + image_path;
            imageFile = MediaStore.Images.Media.insertImage(PlayGamesManager.activity.getContentResolver(), imageFile , null, null);
            if (imageFile != null)
            {
              Uri screenshotUri = Uri.parse(imageFile);
              shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
              mimeType = PlayGamesManager.activity.getContentResolver().getType(screenshotUri);
              shareIntent.setType(mimeType);
            }
          }
          else shareIntent.setType(mimeType);
        }
        catch (Exception e) { }
        // Shows a chooser titled with the caption. Native code is then sent value 7 at once,
        // before the user picks a target, and 1 is returned.
        PlayGamesManager.activity.startActivity(Intent.createChooser(shareIntent, caption));
        onValueReceived(7, 1);
        return 1;
	}

	/**
	 * DoItemOperation, GetUserName and SendMessage return fixed values and do nothing else.
	 */
	public static int DoItemOperation(String item_id, int amount)
	{
        return 0;
    }

	public static String GetUserName()
	{
        return "";
    }

    public static int SendMessage(int opcode, byte[] message, int reliability)
    {
        return 1;
    }
	
	public static void onActivityResult(int request_code, int response_code, Intent intent)
	{
    // Only the sign-in request code is handled. Success stores the account and runs onSignedIn.
    // Failure also clears askingPermission, so SubmitScore can show the prompt again.
    if (request_code == 9008 /*RC_SIGN_IN*/)
    {
      try
      {
        SignInResult result = SignInApi.googleSignInApi.parse(intent);           
        PlayGamesManager.permissionPending = false;
        if (result.status.isSuccess())
        {
          PlayGamesManager.account = result.account;
          PlayGamesManager.onSignedIn();
        }
        else
        {
          PlayGamesManager.permissionPending = false;
          PlayGamesManager.askingPermission = false;
        }
      }
      catch (Exception e) { }
    }
	}
	  
	/**
	 * Runs once per focus loss. The play time is banked and every requested slot committed, then
	 * focusLost blocks repeats until focus returns. It is skipped while a sign-in prompt or Play
	 * Games screen is up.
	 */
	public static void gameLoseFocus()
	{
	  // Runs once per focus loss. The play time is banked and every requested slot committed, then
	  // focusLost blocks repeats until focus returns. It is skipped while a sign-in prompt or Play
	  // Games screen is up.
	  if (!PlayGamesManager.focusLost && !PlayGamesManager.permissionPending && !PlayGamesManager.showingScreen)
	  {
	    PlayGamesManager.accumulatePlayTime();
	    try
	    {
	      for (java.util.Map.Entry<Integer, ?> s : PlayGamesManager.requestedSlots.entrySet())
	        PlayGamesManager.commitSnapshot(s.getKey());
	    }
	    catch (Exception e) { }
	    PlayGamesManager.focusLost = true;
	  }
	}
  
  public static void gameGetFocus()
  {
    // showingScreen is cleared on every focus gain. The rest runs only after gameLoseFocus has set
    // focusLost.
    PlayGamesManager.showingScreen = false;
    if (PlayGamesManager.focusLost)
    {
      PlayGamesManager.focusLost = false;
      // Restarts the session clock so the time spent away is not counted. A known account signs in
      // again silently, and requested slots without an open snapshot are reloaded.
      PlayGamesManager.sessionStart = System.currentTimeMillis();
      if (PlayGamesManager.account != null) PlayGamesManager.signInSilently();
      try
      {
        for (java.util.Map.Entry<Integer, ?> s : PlayGamesManager.requestedSlots.entrySet())
        {
          Integer key = s.getKey();
          if (PlayGamesManager.openSnapshots.get(key) == null) PlayGamesManager.loadSnapshot(key);
        }
      }
      catch (Exception e) { }
    }
  }
           
	/**
	 * If online use was rejected, the score is dropped. If signed out and no prompt is showing, a
	 * sign-in dialog is shown with listeners that carry flag and score. If signed in, the score is
	 * submitted on a background thread. While a prompt is pending, the score is dropped.
	 */
	public static void SubmitScore(int flag, long score)
	{
	  if (PlayGamesManager.onlineRejected) return;
    
    if (!PlayGamesManager.isSignedIn() && !PlayGamesManager.askingPermission && !PlayGamesManager.onlineRejected)
    {
      PlayGamesManager.askingPermission = true;
      iXActivity.AnalyticsTrack("OnlinePermissionAsk", "Active", "No");
      PlayGamesManager.showSignInDialog("Sign in now to Google Play Games to upload this score, save your achievements and share your progress with friends and across your devices.", new PermissionGrantedListener(flag, score), new PermissionDeniedListener());
    }
    else if (PlayGamesManager.onlineRejected || PlayGamesManager.askingPermission || !PlayGamesManager.isSignedIn()) { }
    else iXActivity.runOnBackgroundThread(new ScoreSubmitTask(flag, score));
	}

}
