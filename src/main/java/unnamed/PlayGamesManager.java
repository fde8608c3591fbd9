/*
 * Connects the game to Google Play Games: silent and interactive sign-in, achievement and stat
 * updates, and save slots stored as snapshots. All state lives in static fields shared by
 * UI-thread callbacks, background runnables and Handler posts. tryStartSignIn builds the client
 * and calls signInSilently, and a successful sign-in reaches onSignedIn, which opens each slot in
 * snapshotSlots through loadSnapshot and requests the achievement list. Loaded bytes go through
 * applyCloudData or resolveConflict, which both parse the header that buildSnapshotPayload writes.
 * saveToCloud passes bytes to the open snapshot of a slot, and commitSnapshot commits them.
 */
package unnamed;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementRef;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.jalmelia.ix.iXActivity;
import com.jalmelia.ix.iXOnline;
import com.jalmelia.translate.tX;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayGamesManager
{
	/**
	 * Holds a label with two integer values. toString returns tX.T applied to the label, not the
	 * raw label.
	 */
	public static class MessageRecord
	{
		public final String label;
		public final int count;
		public final int limit;
		/**
		 * per and max are unboxed, so a null for either throws NullPointerException.
		 */
		public MessageRecord( String text, Integer per, Integer max ) {
			label = text;
			count = per;
			limit = max;
		}
		@Override
		public String toString() {
			return tX.T( label );
		}
	}

	/**
	 * Read only by initTimers. A nonzero cloudDelaySeconds is added to the stored day timestamp in
	 * milliseconds.
	 */
	public static long cloudDelaySeconds;
	/**
	 * Lower bound for the shifted day timestamp in initTimers.
	 */
	public static long minimumTimeMillis;
	/**
	 * When set, initTimers raises the shifted timestamp to SettingsManager.updateTimestamp() if it
	 * is lower, unless ByteUtils.isLowMemory() is true.
	 */
	public static boolean clampToNow;

	/**
	 * Context for every client, dialog, toast and startActivityForResult call in this class.
	 */
	public static iXActivity activity;

	/**
	 * Null until tryStartSignIn builds it. While it is null, isSignedIn and isAvailable return
	 * false, and signInSilently and launchSignInIntent do nothing.
	 */
	public static SignInClient client;
	/**
	 * Set by signInSilently from the stored account or from the finished sign-in task, and set to
	 * null when that task fails. Each get*Client method passes it through
	 * Preconditions.checkNotNull, so a call made before sign-in throws NullPointerException.
	 */
	public static GoogleSignInAccount account;

	/**
	 * Replaced by the Boolean that the sign-in request in onSignedIn returns. showScreen opens
	 * screen 1000 only while it is true.
	 */
	public static boolean savedGamesEnabled = true;
	/**
	 * Master switch read by tryStartSignIn and isAvailable.
	 */
	public static boolean enabled;
	/**
	 * Set by the Sign In button of showSignInDialog. onSignedIn runs it once on the background
	 * thread and then clears it.
	 */
	public static Runnable pendingAction;
	/**
	 * onlineRejected is persisted through setOnlineRejected. signInInProgress keeps signInSilently
	 * from starting a second attempt.
	 */
	public static boolean onlineRejected, wasSignedIn, signInInProgress;
	/**
	 * Set only when onSignedIn runs while wasSignedIn is clear. It makes loadSnapshot ask the
	 * player before applying cloud data, and it makes the achievement load in onSignedIn forced.
	 */
	public static boolean signedInThisSession;
	/**
	 * releaseResources does its work only while this is set, and it clears the flag.
	 */
	public static boolean focusLost;
	public static boolean pendingFlush;
	public static boolean initTaskPending;
	public static boolean permissionPending;
	/**
	 * Set by showScreen each time it gets past the sign-in checks.
	 */
	public static boolean showingScreen;
	/**
	 * Owned by this class. onAchievementsLoaded closes the previous buffer before storing the new
	 * one, and releaseResources closes and clears it. findAchievement returns null while it is
	 * null or closed.
	 */
	public static AchievementDataBuffer achievementBuffer;
	
	/**
	 * Written by saveSession as a string, stamped valid for a day.
	 */
	public static int pendingCount;
	/**
	 * When acceptsPending is set, onAchievementsLoaded handles the CAccepts stat once and sets
	 * acceptsRecorded, so later loads skip that block.
	 */
	public static boolean acceptsPending, acceptsRecorded;
	/**
	 * Day timestamp used by checkDailyStreak. It moves forward only in the delayed runnable there,
	 * or when initTimers starts fresh.
	 */
	public static long lastDayTime;
	/**
	 * Streak length that checkDailyStreak extends or resets and sends to CDays as an overwrite.
	 */
	public static int consecutiveDays;
	public static int totalDays;
	/**
	 * Whole seconds of play banked by releaseResources, sent with each snapshot commit as
	 * milliseconds.
	 */
	public static int playTimeSeconds;
	/**
	 * sessionStart marks the start of the running session. accumulatePlayTime moves the elapsed
	 * time into playTimeMillis.
	 */
	public static long playTimeMillis, sessionStart;
	public static int requestCounter, requestMaxResults, scoreResultCount;
		
	/**
	 * Success listener for the intents returned by the leaderboard and achievement requests in
	 * showScreen. It casts the result to Intent and starts it with request code 9002, after
	 * iXActivity.NotifyOption(2001, 1). Any exception, including a failed cast, is dropped.
	 */
	public static SuccessListener intentStarter = new SuccessListener()
	{
		@Override
		public void onSuccess( Object data ) 
		{
			Intent intent = (Intent)data;
			try
			{
				if ( activity != null && intent != null )
				{
					iXActivity.NotifyOption( 2001, 1 );
					activity.startActivityForResult( intent, 9002 );
				}
			}
			catch( Exception ex ) { }
		}
	};

	/**
	 * Marks slots whose cloud data was applied or discarded. applyCloudData sets the entry before
	 * it checks the data, so an empty load also counts as loaded.
	 */
	public static Map<Integer,Boolean> cloudLoadedMap = new HashMap<Integer,Boolean>();

	/**
	 * Every slot passed to loadSnapshot, recorded even when not signed in. releaseResources calls
	 * commitSnapshot for each of them.
	 */
	public static Map<Integer,Boolean> requestedSlots = new HashMap<Integer,Boolean>();
	/**
	 * The snapshot that loadSnapshot opened for each slot. saveToCloud writes through it, and
	 * commitSnapshot removes it once the commit succeeds or the snapshot is closed.
	 */
	public static Map<Integer,Snapshot> openSnapshots = new HashMap<Integer,Snapshot>();
	/**
	 * Byte count of the last saveToCloud for each slot. A positive value makes commitSnapshot
	 * commit instead of close, and a successful commit resets it to 0.
	 */
	public static Map<Integer,Integer> snapshotWriteLengths = new HashMap<Integer,Integer>();

	/**
	 * Indexed by the param of showScreen for screen 2. With no entries, every call opens the full
	 * leaderboard list.
	 */
	public static final String[] leaderboardIds = new String[0];

	/**
	 * Game-side ids, parallel by index to achievementGoogleIds. toGoogleId maps either form to the
	 * Google id at the same index, so the two arrays must stay the same length and in the same
	 * order.
	 */
	public static final String achievementIds[] =
	{
		"com.uprisinggames.ssc.win", "com.uprisinggames.ssc.streak6", "com.uprisinggames.ssc.hatrick", "com.uprisinggames.ssc.champs", "com.uprisinggames.ssc.four",
		"com.uprisinggames.ssc.five", "com.uprisinggames.ssc.millions",
		"com.uprisinggames.ssc.league", "com.uprisinggames.ssc.cup"
	};
	
	public static final String achievementGoogleIds[] =
	{
		"CgkInpCd-MoDEAIQAQ", "CgkInpCd-MoDEAIQAg", "CgkInpCd-MoDEAIQAw", "CgkInpCd-MoDEAIQBA", "CgkInpCd-MoDEAIQBQ",
		"CgkInpCd-MoDEAIQBg", "CgkInpCd-MoDEAIQBw", "CgkInpCd-MoDEAIQCA", "CgkInpCd-MoDEAIQCQ"
	};
	
	/**
	 * Parallel to stepMultipliers. The entry at the next index is treated as the following tier
	 * of the same chain.
	 */
	public static final String incrementalAchievementIds[] =
	{
	};
	
	/**
	 * Read only through getStepMultiplier, which indexes it with positions in
	 * incrementalAchievementIds. It needs an entry for every such position.
	 */
	public static final int stepMultipliers[] =
	{
	};
	
	/**
	 * Slots that onSignedIn opens. Each becomes a snapshot named "sk" plus the number, for example
	 * slot 1900 opens "sk1900".
	 */
	public static final int snapshotSlots[] =
	{
		1900,1901,1902,1903,1904,1905,1906
	};

	/**
	 * Parallel by index to statGoogleIds. incrementStat accepts either form of an id.
	 */
	public static final String statIds[] =
	{
	};

	public static final String statGoogleIds[] =
	{
	};

	public static final String unusedIds[] =
	{
	};
	
	/**
	 * Set while a sign-in dialog is up, so promptAchievementSignIn and showWithSignInPrompt do not
	 * open a second one. The accept and reject runnables of those dialogs clear it.
	 */
	public static boolean askingPermission = false;
	public static int unusedCount = 0;
	public static int failCount = 0;
	public static int errorCount = 0;
	
	/**
	 * onSignedIn sets this on first entry and returns at once while it is set.
	 */
	public static boolean signInStarted = false;
	/**
	 * Cleared by onAchievementsLoaded, by a failed load in loadCallback, and by a delayed reload
	 * that finds no sign-in.
	 */
	public static boolean loadScheduled = false;
	/**
	 * Lets onAchievementsLoaded re-send the stored OLA progress only after the first load.
	 */
	public static boolean achievementsSynced = false;
	
	/**
	 * Completion listener for each achievement load. getResult(ApiException.class) rethrows a
	 * failed load as ApiException, which only clears loadScheduled so that a later reload can be
	 * scheduled.
	 */
	public static CompleteListener<LoadedData<AchievementDataBuffer>> loadCallback = new CompleteListener<LoadedData<AchievementDataBuffer>>()
	{
		@Override
		public void onComplete( Task<LoadedData<AchievementDataBuffer>> task )
		{
			try
			{
				// Hands the data field of the LoadedData result to onAchievementsLoaded, which
				// then owns the buffer.
				PlayGamesManager.onAchievementsLoaded( task.getResult( ApiException.class ).data );
			}
			catch( ApiException ex )
			{
				loadScheduled = false;
			}
		}
	};

	/**
	 * After a successful unlock write, asks for an immediate reload so that the cached buffer
	 * shows the change.
	 */
	public static CompleteListener<Void> writeCallback = new CompleteListener<Void>()
	{
		@Override
		public void onComplete( Task<Void> task )
		{
			if ( task.isSuccessful() )
			{
				scheduleAchievementReload( true );
			}
		}
	};	

	/**
	 * Reloads at once only when the increment succeeded and its Boolean result is true.
	 */
	public static CompleteListener<Boolean> incrementCallback = new CompleteListener<Boolean>()
	{
		@Override
		public void onComplete( Task<Boolean> task )
		{
			if ( task.isSuccessful() && task.getResult().booleanValue() )
			{
				scheduleAchievementReload( true );
			}
		}
	};

	/**
	 * Wait before loadSnapshot retries a failed open. Each failure doubles it for all slots
	 * together, for example 15000, then 30000, then 60000 ms.
	 */
	public static int retryDelayMs = 15000;
	/**
	 * cloudPromptShown lets only the first qualifying slot show the cloud-data dialog.
	 * discardedCloud holds the player's answer for the slots that follow.
	 */
	public static boolean cloudPromptShown = false, discardedCloud = false;
	/**
	 * With conflictChoice, lets resolveConflict reuse a recent answer: a nonzero choice within
	 * 15000 ms of conflictTime runs without a dialog.
	 */
	public static long conflictTime = 0;
	public static int conflictChoice = 0;
	/**
	 * Limits the cloud-load toast in applyCloudData to one a minute, except when verboseCloudLog
	 * is set.
	 */
	public static long lastToastTime = 0;
	/**
	 * Guards non-forced calls to checkDailyStreak. Only a forced call runs while it is set.
	 */
	public static boolean dailyCheckRunning = false;
	/**
	 * Makes the Days stat increment happen once per process.
	 */
	public static boolean daysRecorded = false;

	/**
	 * Starts an achievement load whose result arrives through loadCallback. forceReload goes to
	 * LoadAchievementsRequest, and onSignedIn passes signedInThisSession. There is no catch here,
	 * so a null account throws to the caller.
	 */
	public static void requestLoad( boolean forceReload )
	{
		((AchievementsClientImpl)getAchievementsClient()).doRead( RequestBuilder.wrap( new LoadAchievementsRequest( forceReload ) ) ).addOnCompleteListener( loadCallback );
	}

	/**
	 * Opens the snapshot named "sk" plus slot, and handles the result on the background thread. A
	 * failed open is retried after retryDelayMs, a plain result is stored in openSnapshots and
	 * applied, and a conflict is resolved with the reopened result fed back into the same
	 * listener. Returns 1 once the open request is sent, and 0 when not signed in or when a step
	 * throws.
	 */
	public static int loadSnapshot( final int slot )
	{
		try
		{
			// Recorded before the sign-in check, so releaseResources later tries to commit this
			// slot even if the open never happened.
			requestedSlots.put( slot, Boolean.TRUE );

			if ( isSignedIn() )
			{
				if ( SettingsManager.verboseCloudLog && slot != 3 )
					logMessage( "Requesting data from the cloud " + " [" + slot + "]" );

				CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> loadListener = new CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>>()
				{
					@Override
					public void onComplete( final Task<SnapshotsApi.DataOrConflict<Snapshot>> task )
					{
						// self lets conflict resolution deliver the reopened snapshot to this same
						// listener. A resolved slot is then handled like a fresh load, and a new
						// conflict is resolved again.
						final CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> self = this;
						iXActivity.runOnBackgroundThread( new Runnable()
						{
							public void run()
							{
								try
								{
									if ( !task.isSuccessful() )
									{
										Runnable retry = new Runnable()
										{
											public void run()
											{
												try
												{
													loadSnapshot( slot );
												}
												catch ( Exception ex ) { }
											}
										};

										// new Handler() needs a Looper on the current thread;
										// without one it throws and the outer catch drops the
										// retry. The retry calls loadSnapshot again, which records
										// the slot again and sends a new open request.
										new Handler().postDelayed( retry, retryDelayMs );
										// Doubled after the retry is posted, so the first retry
										// waits 15000 ms and the next 30000 ms.
										retryDelayMs *= 2;
										return;
									}

									SnapshotsApi.DataOrConflict<Snapshot> result = task.getResult();
									if ( !result.isConflict() )
									{
										if ( result.isConflict() )
											throw new IllegalStateException( "getData called when there is a conflict." );

										final Snapshot snapshot = result.data;
										// Stored before the contents are read, so saveToCloud can
										// write to this slot even when the contents turn out to be
										// null.
										openSnapshots.put( slot, snapshot );

										SnapshotContents contents = snapshot.V0();
										// Null contents end the load without any entry in
										// cloudLoadedMap.
										if ( contents == null )
											return;

										// The byte array from c1() is what applyCloudData inflates
										// and parses.
										final byte[] data = ( (SnapshotContentsEntity)contents ).c1();

										// While signedInThisSession is set, non-empty data for
										// slots other than 3 waits for the player's choice. Slot 3
										// and empty data go straight to applyCloudData.
										if ( signedInThisSession && slot != 3 && data.length > 0 )
										{
											final Runnable useCloud = new Runnable()
											{
												public void run()
												{
													// Use clears discardedCloud, so slots that arrive
													// later are also applied.
													discardedCloud = false;
													applyCloudData( slot, data );
												}
											};

											final Runnable discardCloud = new Runnable()
											{
												public void run()
												{
													discardedCloud = true;
													// Discard marks this slot loaded without applying
													// it. Later slots that reach the check below are
													// then skipped entirely, with no entry in
													// cloudLoadedMap.
													cloudLoadedMap.put( slot, Boolean.TRUE );
												}
											};

											iXActivity.runOnBackgroundThread( new Runnable()
											{
												public void run()
												{
													// Only the first slot to get here shows the dialog.
													// A later slot is applied at once unless Discard has
													// already been chosen, so slots that arrive before
													// the answer are applied.
													if ( !cloudPromptShown )
													{
														cloudPromptShown = true;
														iXActivity.showYesNoDialog(
															"Cloud Save Data Found",
															"Cloud data either from a previous use of this app or of a related app has been found. Would you like to use it or discard it?",
															"Use",
															"Discard",
															useCloud,
															discardCloud
														);
													}
													else if ( !discardedCloud )
													{
														applyCloudData( slot, data );
													}
												}
											} );
										}
										else
										{
											applyCloudData( slot, data );
										}
									}
									else
									{
										if ( !result.isConflict() )
											throw new IllegalStateException( "getConflict called when there is no conflict." );

										// The conflict carries both snapshots and the id needed to
										// resolve it.
										SnapshotsApi.Conflict conflict = result.conflict;
										final String conflictIdentifier = conflict.conflictId;

										// Without a conflict id nothing can be resolved, so the
										// load ends here.
										if ( conflictIdentifier == null )
											return;

										// Slot 3 never prompts: its conflicts are settled by
										// keeping conflict.snapshot.
										if ( slot == 3 )
										{
											overwriteSnapshot( conflictIdentifier, conflict.snapshot, self );
											return;
										}
										else
										{
											// Other slots go to resolveConflict, which compares
											// the headers of both copies.
											resolveConflict( conflictIdentifier, conflict.snapshot, conflict.conflictingSnapshot, self );
											return;
										}
									}
								}
								catch ( final Exception ex ) { }
							}
						} );
					}
				};

				((SnapshotsApiImpl)getSnapshotsClient()).execute( new OpenSnapshotRequest( "sk" + slot, true, -1 ) ).addOnCompleteListener( loadListener );
				return 1;
			}
		}
		catch ( Exception ex ) { }

		return 0;
	}

	/**
	 * Replaces the cached achievement buffer, lines chained tiers up through
	 * syncIncrementalAchievements, handles a pending CAccepts stat, and after the first load
	 * re-sends progress saved under OLA-prefixed settings.
	 */
	public static void onAchievementsLoaded( AchievementDataBuffer buffer )
	{
		// Cleared first, so the immediate reloads that follow from writes made during this pass
		// can be scheduled.
		loadScheduled = false;
		
		if ( achievementBuffer != null )
		{
			// The previous buffer is closed before it is replaced. Any AchievementRef taken from
			// it stops being usable.
			achievementBuffer.close();
			achievementBuffer = null;
		}

		achievementBuffer = buffer;
		syncIncrementalAchievements();

		if ( acceptsPending && !acceptsRecorded )
		{
			// The stat is incremented only when CAccepts is among achievementIds. The flags change
			// either way, so later loads skip this block.
			if ( isTrackedAchievement( "CAccepts" ) )
				incrementStat( "CAccepts", 1 );
			acceptsPending = false;
			acceptsRecorded = true;
		}
				
 		if ( !achievementsSynced )
		{
			achievementsSynced = true;

			iXActivity.runOnBackgroundThread( new Runnable()
			{
				public void run()
				{
					try
					{
						if ( isAvailable() )
						{
							for ( int i = 0; i < achievementGoogleIds.length; i++ )
							{
								// A positive stored value for an achievement is passed on as a
								// percent. isAvailable already required a sign-in, so
								// promptAchievementSignIn goes straight to setAchievementProgress.
								int unachieved = SettingsManager.getInt( "OLA" + achievementIds[i] );
								if ( unachieved > 0 )
									try { promptAchievementSignIn( achievementGoogleIds[i], unachieved ); } catch ( Exception ex ) { }
							}
						}
					}
					catch ( Exception ex ) { }

					// Runs again after the re-sends, on the background thread.
					syncIncrementalAchievements();
				}
			});
		}
	}

	/**
	 * Runs the work that follows sign-in: the games popup, the saved-games check, the persisted
	 * sign-in flag, opening every slot, then either the deferred action or an automatic screen,
	 * and finally the first achievement load.
	 */
	public static void onSignedIn()
	{
		if ( signInStarted )
			return;
		
		signInStarted = true;

		// The popup request is sent only when iXActivity provides a popup view.
		if ( iXActivity.gamesPopupView != null )
		{
			Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
			ApiClientBase popupClient = new PopupClient( activity, GamesOptions.forAccount( account ) );
			popupClient.execute( new PopupRequest( iXActivity.gamesPopupView ) );
		}

		Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
		new AccountSignInClient( activity, GamesOptions.forAccount( account ) ).request( SignInRequest.INSTANCE ).addOnSuccessListener( new SuccessListener()
		{
			@Override
			public void onSuccess( Object data )
			{
				// Unboxes the result, so a null result throws inside the listener.
				savedGamesEnabled = (Boolean)data;
			}
		} );

		// The first sign-in when wasSignedIn is clear is persisted under GPGSSignedIn and marks
		// this session for the cloud-data prompt.
		if ( !wasSignedIn )
		{
			signedInThisSession = true;
			wasSignedIn = true;
			SettingsManager.putBool( "GPGSSignedIn", true );
		}
		
		for ( int i=0; i < snapshotSlots.length; i++ )
			loadSnapshot( snapshotSlots[i] );

		// A deferred action from the sign-in dialog comes first. Only without one does
		// FeatureFlags open the achievements screen (3) or, failing that, the leaderboards screen
		// (2).
		if ( pendingAction != null )
		{
			iXActivity.runOnBackgroundThread( pendingAction );
			pendingAction = null;
		}
		else if ( FeatureFlags.instance != null )
		{
			if ( FeatureFlags.isEnabled( "achievements" ) )
			{
				showWithSignInPrompt( 3, -1 );
			}
			else if ( FeatureFlags.isEnabled( "leaderboards" ) )
			{
				showWithSignInPrompt( 2, -1 );
			}
		}

		// Forced only on a session whose sign-in set signedInThisSession.
		requestLoad( signedInThisSession );
		iXOnline.onValueReceived( 5, 1 );
	}

	/**
	 * Accepts a game-side id or a Google id and returns the Google id at the same index, or null
	 * when neither array holds it. For example, achievementIds[2] and achievementGoogleIds[2] both
	 * give achievementGoogleIds[2]. A null id throws NullPointerException.
	 */
	public static String toGoogleId( String id )
	{
		int index = -1;
		for ( int i = 0; i < achievementIds.length; i++ )
		{
			if ( id.equals( achievementIds[i] ) || id.equals( achievementGoogleIds[i] ) )
			{
				index = i;
				break;
			}
		}

		if ( index >= 0 && index < achievementGoogleIds.length )
			return achievementGoogleIds[index];

		return null;
	}

	/**
	 * Parses the header of both conflicting snapshots and keeps one through overwriteSnapshot. It
	 * decides by the stored CSResolution choice, then by header format, then by asking the player
	 * when the devices differ, and by timestamp when they match. Nothing happens when not signed
	 * in, and any parse error ends the method silently.
	 */
	public static void resolveConflict( String snapshotIdentifier, Snapshot snapshotA, Snapshot snapshotB, CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> listener )
	{
		try
		{
			SnapshotContentsEntity rawContentsA = (SnapshotContentsEntity)snapshotA.V0();
			SnapshotContentsEntity rawContentsB = (SnapshotContentsEntity)snapshotB.V0();
			byte[] dataA = rawContentsA.c1();
			byte[] dataB = rawContentsB.c1();

			rawContentsA.a = null;
			rawContentsB.a = null;

			// Reads the layout written by buildSnapshotPayload after ByteUtils.inflate: short
			// header size, short version, an int length that is skipped, a long timestamp, a UUID
			// only when the header size is at least 48, then a 32-byte ASCII device name.
			ByteBuffer buffer = ByteBuffer.wrap( ByteUtils.inflate( dataA ) );

			short headerSizeA = buffer.getShort();
			short versionA = buffer.getShort();
			buffer.getInt();
			long timeA = buffer.getLong();
			UUID deviceA = null;
			// Headers shorter than 48 bytes carry no UUID, so deviceA stays null.
			if ( headerSizeA >= 48 )
			{
				deviceA = new UUID( buffer.getLong(), buffer.getLong() );
			}

			byte[] deviceNameBytes = new byte[32];
			buffer.get( deviceNameBytes, 0, 32 );
			// trim() removes all characters up to U+0020, which includes the zero bytes that pad
			// short names.
			String deviceNameA = new String( deviceNameBytes, "US-ASCII" ).trim();

			buffer = ByteBuffer.wrap( ByteUtils.inflate( dataB ) );

			short headerSizeB = buffer.getShort();
			short versionB = buffer.getShort();
			buffer.getInt();
			long timeB = buffer.getLong();
			UUID deviceB = null;
			if ( headerSizeB >= 48 )
			{
				deviceB = new UUID( buffer.getLong(), buffer.getLong() );
			}

			deviceNameBytes = new byte[32];
			buffer.get( deviceNameBytes, 0, 32 );
			String deviceNameB = new String( deviceNameBytes, "US-ASCII" ).trim();

			if ( isSignedIn() )
			{
				int choice = SettingsManager.getInt( "CSResolution" );

				// A stored "CSResolution" picks a fixed answer. 1 and 2 always keep the remote
				// copy, and 3 keeps the local one whenever it has the current format.
				if ( choice == 1 )
				{
					overwriteSnapshot( snapshotIdentifier, snapshotB, listener );
					return;
				}

				// The local copy is considered only when it has version 1 or later and a full
				// header. Otherwise control falls through to keeping snapshotB.
				if ( choice != 2 && versionA >= 1 && headerSizeA >= 48 )
				{
					// A stored choice of 3, or a remote copy in the old format, keeps the local
					// copy without asking.
					if ( choice == 3 || versionB < 1 || headerSizeB < 48 )
					{
						overwriteSnapshot( snapshotIdentifier, snapshotA, listener );
						return;
					}

					// A local copy without a UUID, or a different UUID, counts as another device,
					// so the player chooses.
					if ( deviceA == null || deviceA.compareTo( deviceB ) != 0 )
					{
						final KeepLocalChoice keepLocalAction = new KeepLocalChoice( snapshotIdentifier, snapshotA, listener );
						final KeepRemoteChoice keepCloudAction = new KeepRemoteChoice( snapshotIdentifier, snapshotB, listener );
                        
						// A nonzero conflictChoice within 15000 ms of conflictTime is reused
						// without a dialog; after that it resets to 0. For example, a time 10 s
						// ago keeps the choice, and 16 s ago asks again.
						if ( System.currentTimeMillis() - conflictTime > 15000 )
							conflictChoice = 0;

						if ( conflictChoice == 0 )
						{
							// The window starts when the dialog is shown, not when it is answered.
							conflictTime = System.currentTimeMillis();

							// The first button, named after the local device, runs
							// keepLocalAction; the second runs keepCloudAction. Both times are
							// formatted with flags 151.
							iXActivity.showYesNoDialog(
								tX.T( "Saved Games Data Collision" ),
								tX.T( "A conflict has been detected between the data stored on your different devices. Would you like to keep the data saved on your " ) + deviceNameA +
								tX.T( " from " ) + DateUtils.formatDateTime( activity, timeA, 151 ) +
								tX.T( " or your " ) + deviceNameB +
								tX.T( " from " ) + DateUtils.formatDateTime( activity, timeB, 151 ) +
								"?",
								deviceNameA,
								deviceNameB,
								keepLocalAction,
								keepCloudAction
							);
						}
						else if ( conflictChoice == 1 )
							iXActivity.runOnBackgroundThread( keepLocalAction );
						else if ( conflictChoice == 2 )
							iXActivity.runOnBackgroundThread( keepCloudAction );

						return;
					}
					else if ( timeA >= timeB )
					{
						// Same device, just choose the one with the most recent timestamp
						overwriteSnapshot( snapshotIdentifier, snapshotA, listener );
						// A tie in timestamps keeps the local copy. An older local copy falls
						// through to the remote one.
						return;
					}
				}

				// Reached when the choice is 2, when the local header is old or shorter than 48
				// bytes, or when the same device wrote an older local copy. The remote copy is
				// kept in each case.
				overwriteSnapshot( snapshotIdentifier, snapshotB, listener );
			}
		}
		catch( Exception ex ) { }
	}

	/**
	 * Marks the slot loaded. For slots other than 3 it then parses the header, passes the payload
	 * to iXOnline.onStateReceived, and announces data written by another device with a toast. Slot
	 * 3 only triggers checkDailyStreak(false).
	 */
	public static void applyCloudData( int slot, byte[] data )
	{
		try
		{
			cloudLoadedMap.put( slot, Boolean.TRUE );

			// Null or empty data leaves the slot marked loaded and changes nothing else.
			if ( data == null || data.length <= 0 )
				return;
				
			// The bytes of slot 3 are not parsed here; loading them only starts a non-forced daily
			// check.
			if ( slot == 3 )
			{
				PlayGamesManager.checkDailyStreak( false );
				return;
			}

			byte[] payload = ByteUtils.inflate( data );

			// SettingsManager.userId must be a UUID string, or fromString throws and the catch
			// ends the method.
			UUID deviceId = UUID.fromString( SettingsManager.userId );

			ByteBuffer buffer = ByteBuffer.wrap( payload );
			short headerLength = buffer.getShort();
			buffer.getShort();
			int remoteLength = buffer.getInt();
			long remoteTime = buffer.getLong();

			// A nonzero stored length means the 64-byte header, whatever the header size field
			// says. The payload must then be exactly length + 64 bytes; for example, length 1000
			// needs 1064 bytes, or the data is dropped. A zero length keeps the stored header size
			// and skips the size check.
			if ( remoteLength != 0 )
				headerLength = 64;

			if ( remoteLength != 0 && payload.length != remoteLength + headerLength )
				return;
			
			UUID remoteId = null;
			// With the header length forced to 64 a UUID is always read. A stored header size of
			// 48 or less means no UUID.
			if ( headerLength > 48 )
			{
				remoteId = new UUID( buffer.getLong(), buffer.getLong() );
			}
			
			byte[] deviceNameBytes = new byte[32];
			buffer.get( deviceNameBytes, 0, 32 );
			String remoteDevice = new String( deviceNameBytes, "US-ASCII" ).trim();

			if ( SettingsManager.verboseCloudLog && slot != 3 )
				logMessage( "Loaded " + data.length + " bytes from the cloud " + " [" + slot + "]" );

			// Only payloads longer than 48 bytes are passed on, with the header length and a flag
			// of 1 when the UUID matches this device, otherwise 0.
			if ( payload.length > 48 )
				iXOnline.onStateReceived( slot, payload, headerLength, remoteId != null && remoteId.compareTo( deviceId ) == 0 ? 1 : 0 );

			// A toast is possible only for data whose UUID differs from this device's.
			if ( remoteId != null && remoteId.compareTo( deviceId ) != 0 )
			{
				// Device name and timestamp joined into one string, stored per slot under
				// GPGSCSDID plus the slot number. The same cloud copy is then not announced twice.
				String deviceAndTime = remoteDevice + remoteTime;
				String key = "GPGSCSDID" + slot;
				SharedPreferences prefs = SettingsManager.prefs;
				String lastRemote = "";
				if ( prefs != null )
					lastRemote = prefs.getString( key, "" );

				// By operator precedence the toast shows in two cases. The first is when the
				// device-and-time string differs from the one last stored for this slot and no
				// toast appeared in the last 60 seconds. The second is whenever verboseCloudLog is
				// set.
				if ( ( lastRemote == null || !deviceAndTime.equals( lastRemote ) ) && System.currentTimeMillis() - lastToastTime > DateUtils.MINUTE_IN_MILLIS || SettingsManager.verboseCloudLog )
				{
					SettingsManager.putString( "GPGSCSDID" + slot, deviceAndTime );
					Toast toast = Toast.makeText( activity, "Game State Loaded From Cloud (" + remoteDevice + " - " + DateUtils.formatDateTime( activity, remoteTime, 151 ) + ")", Toast.LENGTH_LONG );
					// getView() can return null for plain text toasts on newer Android versions,
					// so centring is skipped then.
					TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById( android.R.id.message );
					if ( v != null ) v.setGravity( Gravity.CENTER );
					toast.show();
					lastToastTime = System.currentTimeMillis();

					// Each announced remote load is followed by a forced achievement reload when
					// signed in.
					if ( isSignedIn() )
						requestLoad( true );
				}
			}
		}
		catch ( Exception ex ) { }
	}

	/**
	 * Sends AchievementUpdateRequest(id, 1). When the cached entry has q0() of 2, it also looks
	 * again after 5500 ms and logs a message if the value is still 2.
	 */
	public static void announceAchievement( final String id )
	{
		try
		{
			Achievement achievement = findAchievement( id );
			if ( achievement != null && ( (AchievementRef)achievement ).q0() == 2 )
			{
				Runnable delay = new Runnable()
				{
					public void run()
					{
						try
						{
							// Looks the id up again after the delay, because the buffer may have
							// been replaced. A null result throws and the catch drops it.
							AchievementRef ref = (AchievementRef)findAchievement( id );
							if ( ref.q0() == 2 )
								logMessage( "Well done! New Achievement Revealed - " + ref.getName() + " (" + ref.getDescription() + ")" );
						}
						catch ( Exception ex ) { }
					}
				};

				// The Handler uses the calling thread's Looper.
				new Handler().postDelayed( delay, 5500 );
			}
		}
		catch ( Exception ex ) { }

		// Sent whether or not the lookup above succeeded. The separate try keeps a lookup failure
		// from stopping the write.
		try { ((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementUpdateRequest( id, 1 ) ) ); }
		catch ( Exception ex ) { }
	}

	/**
	 * Routes a message by UI hint: hints 1 and 4 show a long toast on the UI thread, and any other
	 * hint appends the text to LogBuffer.entries. Nothing happens while iXActivity.m_Activity is
	 * null.
	 */
	public static void logMessage( String text )
	{
		try
		{
			if ( iXActivity.m_Activity == null )
				return;

			int hint = iXActivity.getUIHint();

			if ( hint != 1 && hint != 4 )
				LogBuffer.entries.add( text );
			else
			{
				NativeActivity current = iXActivity.m_Activity;
				if ( current != null )
					current.runOnUiThread( new ToastRunnable( text, Toast.LENGTH_LONG ) );
			}
		}
		catch ( Exception ex ) { }
	}

	/**
	 * Builds sign-in options from the GoogleSignInOptions defaults plus the games scope. A stored
	 * account that already grants every requested scope is reused at once; otherwise a silent
	 * sign-in runs through the client and either reaches onSignedIn or clears account.
	 * signInInProgress keeps out overlapping calls until the task completes.
	 */
	public static void signInSilently()
	{
		if ( signInInProgress )
			return;

		if ( client == null )
			return;

		// Default games sign-in options with the games scope requested
		GoogleSignInOptions defaults = GoogleSignInOptions.p;
		Preconditions.checkNotNull( defaults );
		Set<Scope> scopes = new HashSet<Scope>( defaults.b );
		boolean serverAuthRequested = defaults.e;
		boolean forceCodeForRefreshToken = defaults.f;
		boolean idTokenRequested = defaults.d;
		String serverClientId = defaults.g;
		Account defaultAccount = defaults.c;
		String hostedDomain = defaults.h;
		Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.e1( defaults.i );
		String logSessionId = defaults.j;
		scopes.add( GamesOptions.SIGN_IN_SCOPE );
		scopes.addAll( Arrays.asList( new Scope[0] ) );
		if ( scopes.contains( GoogleSignInOptions.n ) )
		{
			Scope replaced = GoogleSignInOptions.m;
			if ( scopes.contains( replaced ) )
				scopes.remove( replaced );
		}
		if ( idTokenRequested && ( defaultAccount == null || !scopes.isEmpty() ) )
			scopes.add( GoogleSignInOptions.l );
		GoogleSignInOptions options = new GoogleSignInOptions( 3, new ArrayList<Scope>( scopes ), defaultAccount, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId );

		// The field is set from the store before the scope check, so it may hold an account that
		// then goes through the silent sign-in below.
		GoogleSignInAccount lastAccount = AccountStore.getLastSignedInAccount( activity );
		account = lastAccount;
		if ( lastAccount != null )
		{
			ArrayList<Scope> requested = options.b;
			Scope[] requestedScopes = requested.toArray( new Scope[requested.size()] );
			boolean hasPermissions;
			if ( lastAccount == null )
				hasPermissions = false;
			else
			{
				HashSet<Scope> needed = new HashSet<Scope>();
				Collections.addAll( needed, requestedScopes );
				// The stored account is reused only when the set built from its j field contains
				// every requested scope. onSignedIn then runs and no request is sent.
				hasPermissions = new HashSet<Scope>( lastAccount.j ).containsAll( needed );
			}

			if ( hasPermissions )
			{
				onSignedIn();
				return;
			}
		}

		// Set before the asynchronous work and cleared in the completion listener below.
		signInInProgress = true;

		SignInClient signInClient = client;
		GoogleApiClient apiClient = signInClient.asGoogleApiClient();
		Context context = signInClient.getApplicationContext();
		GoogleSignInOptions apiOptions = signInClient.getApiOptions();
		// Mode 3 means no silent request is sent; the result becomes an immediate Status(4)
		// instead.
		boolean noSilentSignIn = signInClient.getSignInMode() == 3;
		Logger logger = SignInLog.LOGGER;
		logger.d( "silentSignIn()" );
		logger.d( "getEligibleSavedSignInResult()" );
		Preconditions.checkNotNull( apiOptions );

		SignInStorage optionsStorage = SignInStorage.getInstance( context );
		GoogleSignInOptions savedOptions;
		// The saved options are read under the storage object's lock, and the account below is
		// read the same way.
		synchronized ( optionsStorage )
		{
			savedOptions = optionsStorage.savedOptions;
		}

		SignInResult savedResult = null;
		if ( savedOptions != null )
		{
			Account savedAccount = savedOptions.c;
			Account requestedAccount = apiOptions.c;
			// Saved options are reused only when their account equals the requested one and their
			// c1() scope set contains every requested scope, with the further checks on the e, d
			// and g fields.
			if ( ( savedAccount == null ? requestedAccount == null : savedAccount.equals( requestedAccount ) ) && !apiOptions.e
				&& ( ( !apiOptions.d || savedOptions.d && Objects.equal( apiOptions.g, savedOptions.g ) )
				&& new HashSet<Scope>( savedOptions.c1() ).containsAll( new HashSet<Scope>( apiOptions.c1() ) ) ) )
			{
				SignInStorage accountStorage = SignInStorage.getInstance( context );
				GoogleSignInAccount storedAccount;
				synchronized ( accountStorage )
				{
					storedAccount = accountStorage.savedAccount;
				}

				// Only reuse the stored account while its token is not about to expire
				if ( storedAccount != null && GoogleSignInAccount.n.currentTimeMillis() / 1000L < storedAccount.h - 300L )
					savedResult = new SignInResult( storedAccount, Status.RESULT_SUCCESS );
			}
		}

		OptionalPendingResult result;
		// Three outcomes: an immediate saved result, an enqueued silent sign-in, or an immediate
		// failure when silent sign-in is turned off.
		if ( savedResult != null )
		{
			logger.d( "Eligible saved sign in result found" );
			result = PendingResults.immediatePendingResult( savedResult, apiClient );
		}
		else if ( !noSilentSignIn )
		{
			logger.d( "trySilentSignIn()" );
			BaseImplementation.ApiMethodImpl call = apiClient.enqueue( new com.google.android.gms.auth.api.signin.internal.a( apiClient, context, apiOptions ) );
			result = new OptionalPendingResultImpl<>( call );
		}
		else
		{
			savedResult = new SignInResult( null, new Status( 4 ) );
			result = PendingResults.immediatePendingResult( savedResult, apiClient );
		}

		// The listener is registered with the activity, so the Tasks API removes it when that
		// activity stops.
		PendingResultUtil.toTask( result, SignInClient.ACCOUNT_CONVERTER ).addOnCompleteListener(
			activity,
			new CompleteListener<GoogleSignInAccount>()
			{
				@Override
				public void onComplete( Task<GoogleSignInAccount> task )
				{
					if ( task.isSuccessful() )
					{
						account = task.getResult();
						onSignedIn();
					}
					else
					{
						account = null;
					}

					// Cleared whether the task succeeded or failed, so a later call can try again.
					signInInProgress = false;
				}
			}
		);
	}

	/**
	 * Counts calendar days from the day of lastDayTime to today, capped at 3. A non-forced call
	 * runs only while dailyCheckRunning is clear, and then sets it.
	 */
	public static void checkDailyStreak( final boolean force )
	{
		if ( !force )
		{
			if ( dailyCheckRunning )
				return;
				
			dailyCheckRunning = true;
		}

		long currentTime = System.currentTimeMillis();

		int newDays = 0;
		// Days are counted only when lastDayTime is not in the future. Both times are cut back to
		// midnight and the saved date moves forward one day at a time, stopping at 3. For example,
		// Monday 23:00 to Wednesday 01:00 gives 2, and a lastDayTime of 0 gives 3.
		if ( lastDayTime <= currentTime )
		{
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.setTimeInMillis( currentTime );
			currentCalendar.set( Calendar.HOUR_OF_DAY, 0 );
			currentCalendar.set( Calendar.MINUTE, 0 );
			currentCalendar.set( Calendar.SECOND, 0 );
			currentCalendar.set( Calendar.MILLISECOND, 0 );

			Calendar savedCalendar = Calendar.getInstance();
			savedCalendar.setTimeInMillis( lastDayTime );
			savedCalendar.set( Calendar.HOUR_OF_DAY, 0 );
			savedCalendar.set( Calendar.MINUTE, 0 );
			savedCalendar.set( Calendar.SECOND, 0 );
			savedCalendar.set( Calendar.MILLISECOND, 0 );

			while ( savedCalendar.before( currentCalendar ) && newDays < 3 )
			{
				newDays++;
				savedCalendar.add( Calendar.DATE, 1 );
			}
		}

		boolean day_recorded = false;
		// A zero lastDayTime counts as a new day, and a future one counts as already recorded.
		if ( lastDayTime == 0 && currentTime > 0 )
			day_recorded = false;
		else if ( lastDayTime > currentTime )
			day_recorded = true;
		else
		{
			Calendar calLast = Calendar.getInstance();
			Calendar calCurrent = Calendar.getInstance();
			calLast.setTimeInMillis( lastDayTime );
			calCurrent.setTimeInMillis( currentTime );

			// Date fields are compared one by one. A later day of month in the same or a later
			// month and year, a later month in the same or a later year, or a later year counts as
			// a new day. For example, 31 January to 1 February passes on the month test.
			if ( calCurrent.get( Calendar.DATE ) > calLast.get( Calendar.DATE ) && calCurrent.get( Calendar.MONTH ) >= calLast.get( Calendar.MONTH ) && calCurrent.get( Calendar.YEAR ) >= calLast.get( Calendar.YEAR ) )
				day_recorded = false;
			else if ( calCurrent.get( Calendar.MONTH ) > calLast.get( Calendar.MONTH ) && calCurrent.get( Calendar.YEAR ) >= calLast.get( Calendar.YEAR ) )
				day_recorded = false;
			else if ( calCurrent.get( Calendar.YEAR ) > calLast.get( Calendar.YEAR ) )
				day_recorded = false;
			else
				day_recorded = true;
		}

		if ( day_recorded )
			return;

		final int elapsedDays = newDays;
		Runnable accumulate = new Runnable()
		{
			@Override
			public void run()
			{
				lastDayTime = SettingsManager.updateTimestamp();

				// totalDays grows once for each day this runnable runs.
				++totalDays;
				
				if ( !PlayGamesManager.daysRecorded )
				{
					PlayGamesManager.daysRecorded = true;
					
					if ( isTrackedAchievement( "Days" ) )
						incrementStat( "Days", 1 );
				}

				// Exactly one elapsed day extends the streak and sends the new length to CDays as
				// an overwrite. Two or more days (the count stops at 3) reset it to 0, and zero
				// leaves it as it is.
				if ( elapsedDays > 0 && elapsedDays < 2 )
				{
					int days = ++consecutiveDays;
					if ( isTrackedAchievement( "CDays" ) )
						PlayGamesManager.incrementAchievement( "CDays", days, true );
				}
				else if ( elapsedDays >= 2 )
					consecutiveDays = 0;
			}
		};

		// The update runs 285000 ms (4 min 45 s) later on the calling thread's looper, so the
		// caller needs a Looper. lastDayTime is only advanced when it runs.
		new Handler().postDelayed( accumulate, 285000 );
	}

	/**
	 * Builds the SignInClient once with games-scope options, then tries a silent sign-in. Returns
	 * at once when disabled or when online use was rejected.
	 */
	public static void tryStartSignIn()
	{
		if ( !enabled || onlineRejected )
			return;

		if ( client == null )
		{
			// Default games sign-in options with the games scope requested
			GoogleSignInOptions defaults = GoogleSignInOptions.p;
			Preconditions.checkNotNull( defaults );
			HashSet<Scope> scopes = new HashSet<Scope>( defaults.b );
			boolean serverAuthRequested = defaults.e;
			boolean forceCodeForRefreshToken = defaults.f;
			boolean idTokenRequested = defaults.d;
			String serverClientId = defaults.g;
			Account defaultAccount = defaults.c;
			String hostedDomain = defaults.h;
			Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.e1( defaults.i );
			String logSessionId = defaults.j;
			scopes.add( GamesOptions.SIGN_IN_SCOPE );
			scopes.addAll( Arrays.asList( new Scope[0] ) );
			if ( scopes.contains( GoogleSignInOptions.n ) )
			{
				Scope replaced = GoogleSignInOptions.m;
				if ( scopes.contains( replaced ) )
					scopes.remove( replaced );
			}
			if ( idTokenRequested && ( defaultAccount == null || !scopes.isEmpty() ) )
				scopes.add( GoogleSignInOptions.l );
			GoogleSignInOptions options = new GoogleSignInOptions( 3, new ArrayList<Scope>( scopes ), defaultAccount, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId );

			// Built only once; later calls reuse it.
			client = new SignInClient( activity, Preconditions.checkNotNull( options ) );
		}
			
		signInSilently();
		
		// Cleared right after signInSilently returns, even while its task is still pending, so the
		// next call can start another silent attempt.
		signInInProgress = false;
	}

	/**
	 * Opens a Play Games screen by number: 0 and 1 run GamesAppLauncher, 2 a leaderboard, 3
	 * achievements, 9 the saved-games info dialog, and 1000 the settings intent while saved games
	 * are enabled. Screens other than 0, 1, 7 and 200 need a sign-in; without one the interactive
	 * flow starts and 0 is returned. Returns 1 otherwise, even when a request fails.
	 */
	public static int showScreen( int screen, int param )
	{
		if ( askingPermission & false )
			Log.i( "iX", "DoShow screen=" + screen + " param=" + param );
			
		boolean skipsSignIn = screen == 1 || screen == 0 || screen == 7 || screen == 200;
				
		if ( !skipsSignIn )
		{
			// 999 skips the availability check but still needs a sign-in, and then returns 1
			// without opening anything.
			if ( !isAvailable() && screen != 999 )
				return 0;

			if ( !isSignedIn() )
			{
				activity.runOnUiThread( new Runnable() { public void run() { launchSignInIntent(); } } );
				return 0;
			}
		}

		if ( screen == 999 )
			return 1;

		showingScreen = true;

		try
		{
			if ( screen == 1 || screen == 0 )
				activity.runOnUiThread( new GamesAppLauncher() );
			else if ( screen == 2 )
			{
				// A param inside leaderboardIds opens that leaderboard; any other value opens the
				// list of all leaderboards.
				if ( param >= 0 && param < leaderboardIds.length )
					((LeaderboardsClientImpl)getLeaderboardsClient()).request( new LeaderboardIntentRequest( leaderboardIds[param], -1, -1 ) ).addOnSuccessListener( intentStarter );
				else
					((LeaderboardsClientImpl)getLeaderboardsClient()).request( LeaderboardsIntentRequest.INSTANCE ).addOnSuccessListener( intentStarter );
			}
			else if ( screen == 3 )
				((AchievementsClientImpl)getAchievementsClient()).doRead( RequestBuilder.wrap( AchievementsIntentRequest.INSTANCE ) ).addOnSuccessListener( intentStarter );
			else if ( screen == 9 )
				activity.runOnUiThread( new Runnable() { public void run() { showSavedGamesInfo(); } } );
			else if ( screen == 1000 && savedGamesEnabled )
			{
				// Uses the stored last account rather than the account field.
				GoogleSignInAccount lastAccount = AccountStore.getLastSignedInAccount( activity );
				Preconditions.checkNotNull( lastAccount, "GoogleSignInAccount must not be null" );
				new AccountSignInClient( activity, GamesOptions.forAccount( lastAccount ) ).request( SettingsIntentRequest.INSTANCE ).addOnSuccessListener(
					new SuccessListener()
					{
						@Override
						public void onSuccess( Object result )
						{
							Intent intent = (Intent)result;
							try
							{
								activity.startActivityForResult( intent, 9002 );
							}
							catch ( Exception ex ) { }
						}
					}
				);
			}
		}
		catch ( Exception ex ) { }

		return 1;
	}

	/**
	 * Maps the id through toGoogleId and scans the cached buffer for the entry whose z() matches.
	 * Returns null for a null id, an unknown id, a missing or closed buffer, or no match. The
	 * returned AchievementRef reads through the buffer's mDataHolder, so it depends on that buffer
	 * staying open.
	 */
	public static Achievement findAchievement( String achievementId )
	{
		if ( achievementId == null )
			return null;

		if ( achievementBuffer == null || achievementBuffer.isClosed() )
			return null;
            
		String googleId = toGoogleId( achievementId );
        
		if ( googleId != null )
		{
			for ( int i=0; i < achievementBuffer.getCount(); i++ )
			{
				AchievementRef a = new AchievementRef( achievementBuffer.mDataHolder, i );

				if ( googleId.equals( a.z() ) )
					return a;
			}
		}

		return null;
	}
	
	/**
	 * Looks up id in the parallel statIds and statGoogleIds arrays. A match sends the value,
	 * which needs a signed-in account. The value is always passed on to incrementAchievement as an
	 * increment and returned unchanged.
	 */
	public static int incrementStat( String id, int value )
	{
		String googleId = null;

		int index = -1;
		for ( int i = 0; i < statIds.length; i++ )
		{
			// A null id throws NullPointerException here.
			if ( id.equals( statIds[i] ) || id.equals( statGoogleIds[i] ) )
			{
				index = i;
				break;
			}
		}

		if ( index >= 0 && index < statGoogleIds.length )
			googleId = statGoogleIds[index];

		if ( googleId != null )
		{
			// A matched stat needs account set, or checkNotNull throws before incrementAchievement
			// is reached.
			Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
			new IncrementClient( activity, GamesOptions.forAccount( account ) ).execute( new AchievementIncrementRequest( googleId, value, 0 ) );
		}

		incrementAchievement( id, value, false );
		return value;
	}
	
	/**
	 * Runs only when focusLost is set, and clears it, so repeated calls do nothing.
	 */
	public static void releaseResources()
	{
		try
		{
			if ( !focusLost )
				return;
				
			focusLost = false;
			
			// The running session is banked first. Then whole seconds move into playTimeSeconds
			// and the leftover milliseconds are dropped; for example, 125400 ms adds 125 s.
			accumulatePlayTime();
			
			playTimeSeconds += playTimeMillis/1000;
			playTimeMillis = 0;
			
			// Every slot ever requested is committed. commitSnapshot returns at once for slots
			// without an open snapshot.
			for ( Map.Entry<Integer,Boolean> item : requestedSlots.entrySet() )
				commitSnapshot( item.getKey() );
			
			if ( achievementBuffer != null )
			{
				achievementBuffer.close();
				// Until the next load, findAchievement returns null, and the achievement methods
				// treat the achievement as not loaded.
				achievementBuffer = null;
			}
		}
		catch ( Exception ex ) { }
	}
	
	/**
	 * Restores the day and play-time counters from licensed settings when the stored day timestamp
	 * lies between 0 and now, then runs a forced daily check. Otherwise it starts fresh with one
	 * day, no streak and a new timestamp.
	 */
	public static void initTimers()
	{
		lastDayTime = SettingsManager.getLicensedLong( "OUGPGSLPT" );
		
		if ( cloudDelaySeconds != 0 )
		{
			// For example, a cloudDelaySeconds of 60 adds 60000 ms. A result below
			// minimumTimeMillis becomes minimumTimeMillis + 60000.
			lastDayTime += cloudDelaySeconds * 1000;
			if ( lastDayTime < minimumTimeMillis )
				lastDayTime = minimumTimeMillis + cloudDelaySeconds * 1000;
				
			if ( clampToNow && !ByteUtils.isLowMemory() && lastDayTime < SettingsManager.updateTimestamp() )
				lastDayTime = SettingsManager.updateTimestamp();
		}

		long time = System.currentTimeMillis();

		// A timestamp of 0 or one in the future counts as no valid history and resets the
		// counters.
		if ( lastDayTime > 0 && lastDayTime < time )
		{
			SettingsManager.getLicensedInt( "OUGPGSDVC" );
			totalDays = SettingsManager.getLicensedInt( "OUGPGSTD" );
			playTimeSeconds = SettingsManager.getLicensedInt( "OUGPGST" );
			consecutiveDays = SettingsManager.getLicensedInt( "OUGPGSCD" );

			// force bypasses the dailyCheckRunning guard.
			checkDailyStreak( true );
		}
		else
		{
			playTimeSeconds = 0;
			consecutiveDays = 0;
			totalDays = 1;
			lastDayTime = SettingsManager.updateTimestamp();
		}
	}

	/**
	 * Banks the session (releaseResources) and writes back what Init and initTimers read: the pending count, valid
	 * for a day, and the play timers.
	 */
	public static void saveSession()
	{
		// Runs first so that the play time written below includes the current session. It only
		// does so while focusLost is set.
		releaseResources();
		SettingsManager.putLicensedString( "IGPGSPC", Integer.valueOf( pendingCount ).toString() );
		SettingsManager.putLicensedLong( "VGPGSPC", System.currentTimeMillis() + 86400000L );
		SettingsManager.putLicensedLong( "OUGPGSLPT", lastDayTime );
		SettingsManager.putLicensedString( "IOUGPGSTD", Integer.valueOf( totalDays ).toString() );
		SettingsManager.putLicensedString( "IOUGPGST", Integer.valueOf( playTimeSeconds ).toString() );
		SettingsManager.putLicensedString( "IOUGPGSCD", Integer.valueOf( consecutiveDays ).toString() );
	}

	// Starts the interactive sign-in flow (request code 9008)
	public static void launchSignInIntent()
	{
		try
		{
			if ( client != null )
			{
				permissionPending = true;
				Intent intent = client.getSignInIntent();
				activity.startActivityForResult( intent, 9008 );
			}
		}
		catch ( Exception e )
		{
		}
	}

	/**
	 * Persists the flag under OnlineRejected. While it is true, tryStartSignIn and isAvailable
	 * refuse, so achievement updates stop.
	 */
	public static void setOnlineRejected( boolean rejected )
	{
		onlineRejected = rejected;
		SettingsManager.putBool( "OnlineRejected", rejected );
	}

	/**
	 * Builds the 64-byte header that applyCloudData and resolveConflict parse, followed by the
	 * first length bytes of in. The layout is a short header size of 64, a short version of 1,
	 * an int payload length, a long timestamp, the device UUID as two longs, and a 32-byte device
	 * name. Example: length 1000 gives a 1064-byte array. in must hold at least length bytes
	 * or put throws.
	 */
	public static byte[] buildSnapshotPayload( byte[] in, int length )
	{
		// Uses the Build.MODEL bytes in the platform default charset. Names of 32 bytes or more
		// are cut to 32, and shorter ones are padded with zero bytes.
		byte[] deviceName = Build.MODEL.getBytes();
		long time = SettingsManager.updateTimestamp();
		UUID deviceId = UUID.fromString( SettingsManager.userId );
		ByteBuffer buffer = ByteBuffer.allocate( length + 64 );

		buffer.putShort( (short)64 );
		buffer.putShort( (short)1 );
		buffer.putInt( length );
		buffer.putLong( time );
		buffer.putLong( deviceId.getMostSignificantBits() );
		buffer.putLong( deviceId.getLeastSignificantBits() );

		if ( deviceName.length < 32 )
		{
			buffer.put( deviceName, 0, deviceName.length );
			for ( int i=0; i < 32 - deviceName.length; i++ )
				buffer.put( (byte)0 );
		}
		else
			buffer.put( deviceName, 0, 32 );
		buffer.put( in, 0, length );

		// allocate sized the buffer exactly, so the whole backing array is the payload.
		return buffer.array();
	}

	/**
	 * Finishes the open snapshot of a slot. With written bytes it commits them under metadata
	 * named by the current date and slot plus the banked play time, and removes the snapshot once
	 * the commit succeeds. Without written bytes it closes the snapshot and removes it at once.
	 */
	public static void commitSnapshot( final int slot )
	{
		try
		{
			Snapshot snapshot = openSnapshots.get( slot );
			if ( snapshot == null )
				return;

			if ( snapshotWriteLengths.get( slot ) != null && snapshotWriteLengths.get( slot ) > 0 )
			{
				// The description is the date formatted with flags 151, followed by the slot in
				// parentheses, for example " (1900)" after the date.
				String name = DateUtils.formatDateTime( activity, System.currentTimeMillis(), 151 ) + " (" + slot + ")";
				// Banked seconds are converted to milliseconds, e.g. 125 s becomes 125000.
				Long playedTime = (long)playTimeSeconds * 1000;
				SnapshotMetadataChangeEntity metadataChange = new SnapshotMetadataChangeEntity( name, playedTime, null, null, null );

				CompleteListener<SnapshotMetadata> commitListener = new CompleteListener<SnapshotMetadata>()
				{
					@Override
					public void onComplete( Task<SnapshotMetadata> task )
					{
						if ( task.isSuccessful() )
						{
							// On failure both map entries stay, so a later commitSnapshot sends
							// the same data again.
							openSnapshots.remove( slot );
							snapshotWriteLengths.put( slot, 0 );
						}
					}
				};

				((SnapshotsApiImpl)getSnapshotsClient()).execute( new CommitSnapshotRequest( snapshot, metadataChange ) ).addOnCompleteListener( commitListener );
				return;
			}

			((SnapshotsApiImpl)getSnapshotsClient()).execute( new CloseSnapshotRequest( snapshot ) );
			openSnapshots.remove( slot );
		}
		catch ( Exception ex ) { }
	}

	/**
	 * Adds steps to an achievement, or sets them when overwrite is true, on the background thread.
	 * Steps are first converted to the achievement's own units with its step multiplier, and
	 * progress is carried into the next tier of a chain. Returns steps unchanged; nothing is sent
	 * when unavailable, signed out, or when steps is 0.
	 */
	public static int incrementAchievement( final String id, final int steps, final boolean overwrite )
	{
		if ( !isAvailable() || steps == 0 )
			return steps;

		if ( !isSignedIn() )
			return steps;
            
		iXActivity.runOnBackgroundThread( new Runnable()
			{
				public void run()
				{
                    try
                    {
						if ( !isAvailable() )
							return;
                            
						String googleId = toGoogleId( id );
						Achievement achievement = findAchievement( id );

						update:
						{
							// A type-0 achievement is unlocked outright whatever steps is, unless
							// its q0() is already 0. The next chained tier then gets 1 divided by
							// its multiplier: 1 with a multiplier of 1, 0 with 2 or more.
							if ( achievement != null && ( (AchievementRef)achievement ).getType() == 0 )
							{
								AchievementRef ref = (AchievementRef)achievement;
								if ( ref.q0() == 0 )
									return;

								((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementUpdateRequest( googleId, 2 ) ) ).addOnCompleteListener( writeCallback );

								for ( int i=0; i < incrementalAchievementIds.length; i++ )
								{
									if ( googleId.equals( incrementalAchievementIds[i] ) && incrementalAchievementIds[i] != null )
									{
										int next = i + 1;
										if ( next < incrementalAchievementIds.length && incrementalAchievementIds[next] != null )
										{
											AchievementRef nextRef = (AchievementRef)findAchievement( incrementalAchievementIds[next] );
											if ( nextRef.q0() != 0 )
											{
												((AchievementsClientImpl)getAchievementsClient()).setSteps( nextRef.z(), 1 / getStepMultiplier( nextRef.z() ) );
												if ( nextRef.q0() == 2 )
													announceAchievement( nextRef.z() );
											}
										}
									}
								}
								// Skips to the delayed reload at the end of the task.
								break update;
							}

							// Unknown ids end the task here without a reload.
							if ( googleId == null )
								return;

							AchievementRef ref = (AchievementRef)achievement;

							// Already unlocked: carry the progress over to the next tier
							if ( ref != null && ref.q0() == 0 )
							{
								for ( int i=0; i < incrementalAchievementIds.length; i++ )
								{
									if ( googleId.equals( incrementalAchievementIds[i] ) && incrementalAchievementIds[i] != null )
									{
										int next = i + 1;
										if ( next < incrementalAchievementIds.length )
										{
											// Walks forward from the matched tier to the first
											// later tier whose q0() is not 0, applies the steps
											// there, and stops. A null entry also ends the walk.
											while ( incrementalAchievementIds[next] != null )
											{
												AchievementRef nextRef = (AchievementRef)findAchievement( incrementalAchievementIds[next] );
												if ( nextRef.q0() != 0 )
												{
													int multiplier = getStepMultiplier( nextRef.z() );
													int units = steps;
													if ( multiplier > 1 )
														units = units / multiplier + 1;

													// The third argument of AchievementIncrementRequest
													// is 4 with overwrite, 3 without overwrite, and 1
													// for a plain increment that stays below D0().
													if ( ( overwrite ? units : nextRef.M() + units ) >= nextRef.D0() )
													{
														int current = nextRef.M();
														Task t;
														if ( overwrite )
															t = ((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( nextRef.z(), units, 4 ) ) );
														else
															t = ((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( nextRef.z(), units, 3 ) ) );
														t.addOnCompleteListener( incrementCallback );

														next++;
														if ( next < incrementalAchievementIds.length && incrementalAchievementIds[next] != null )
														{
															AchievementRef followRef = (AchievementRef)findAchievement( incrementalAchievementIds[next] );
															if ( followRef.q0() != 0 )
															{
																if ( overwrite )
																	((AchievementsClientImpl)getAchievementsClient()).setSteps( followRef.z(), steps / getStepMultiplier( followRef.z() ) );
																else
																	((AchievementsClientImpl)getAchievementsClient()).setSteps( followRef.z(), ( current * multiplier + steps ) / getStepMultiplier( followRef.z() ) );

																if ( followRef.q0() == 2 )
																	announceAchievement( followRef.z() );
															}
														}
													}
													else if ( overwrite )
														((AchievementsClientImpl)getAchievementsClient()).setSteps( nextRef.z(), units );
													else
														((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( nextRef.z(), units, 1 ) ) );

													// The reload is delayed, so a burst of updates costs
													// one load.
													scheduleAchievementReload( false );
													break;
												}
												next++;
											}
										}
									}
								}
								return;
							}

							int multiplier = getStepMultiplier( googleId );
							int units = steps;
							
							// Steps become units as steps / multiplier + 1. With multiplier 10, 25
							// steps become 3 units; with multiplier 1, steps pass unchanged.
							if ( multiplier > 1 )
								units = units / multiplier + 1;
							
							// With overwrite the converted value is compared on its own; otherwise
							// it is first added to ref.M(). Before the achievements are loaded
							// there is no ref, and the converted steps are sent as they are.
							if ( ref != null && ( overwrite ? units : ref.M() + units ) >= ref.D0() )
							{
								Task t;
								if ( overwrite )
									t = ((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( googleId, units, 4 ) ) );
								else
									t = ((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( googleId, units, 3 ) ) );
								t.addOnCompleteListener( incrementCallback );
								
								for ( int i=0; i < incrementalAchievementIds.length; i++ )
								{
									if ( googleId.equals( incrementalAchievementIds[i] ) && incrementalAchievementIds[i] != null )
									{
										int next = i + 1;
										if ( next < incrementalAchievementIds.length && incrementalAchievementIds[next] != null )
										{
											AchievementRef nextRef = (AchievementRef)findAchievement( incrementalAchievementIds[next] );
											if ( nextRef.q0() != 0 )
											{
												// Base steps for the next tier: the raw steps with
												// overwrite, otherwise current units times the
												// multiplier plus the new steps.
												int value = overwrite ? steps : ref.M() * multiplier + steps;
												((AchievementsClientImpl)getAchievementsClient()).setSteps( nextRef.z(), value / getStepMultiplier( nextRef.z() ) );

												if ( nextRef.q0() == 2 )
													announceAchievement( nextRef.z() );
											}
										}
									}
								}
								break update;
							}

							// Below the target, overwrite sets the units directly. Without
							// overwrite only a positive count is sent, so negative steps change
							// nothing.
							if ( overwrite )
								((AchievementsClientImpl)getAchievementsClient()).setSteps( googleId, units );
							else if ( units > 0 )
								((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementIncrementRequest( googleId, units, 1 ) ) );
						}

						scheduleAchievementReload( false );
                    }
                    catch ( Exception ex ) { }
				}
			}
		);
								
		return steps;
	}

	/**
	 * Non-forced load whose result arrives through loadCallback. scheduleAchievementReload sets
	 * loadScheduled before calling it.
	 */
	public static void refreshAchievements()
	{
		((AchievementsClientImpl)getAchievementsClient()).doRead( RequestBuilder.wrap( new LoadAchievementsRequest( false ) ) ).addOnCompleteListener( loadCallback );
	}

	/**
	 * Resolves a conflict by keeping snapshot: its description, O() value, L() image and N0()
	 * value go into a metadata change, and its contents are sent with the conflict id. The
	 * reopened result arrives at listener, which in loadSnapshot is the slot's own load listener.
	 */
	public static void overwriteSnapshot( String conflictId, Snapshot snapshot, CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> listener )
	{
		ApiClientBase snapshots = (SnapshotsApiImpl)getSnapshotsClient();
		SnapshotMetadata metadata = snapshot.getMetadata();
		String description = metadata.getDescription();
		Long playedTime = metadata.O();
		Long progressValue = metadata.N0();
		// An O() value of -1 is sent as null.
		Long played = playedTime.longValue() == -1L ? null : playedTime;
		Uri coverImageUri = metadata.L();
		SnapshotMetadataChangeEntity metadataChange = new SnapshotMetadataChangeEntity( description, played, null, coverImageUri, progressValue );
		String snapshotId = metadata.a1();
		SnapshotContents contents = snapshot.V0();
		snapshots.execute( new ResolveConflictRequest( conflictId, snapshotId, metadataChange, contents ) ).addOnCompleteListener( listener );
	}

	/**
	 * Each call builds a new client for the current account. account must be set, or checkNotNull
	 * throws NullPointerException; the other two getters work the same way.
	 */
	public static AchievementsApi getAchievementsClient()
	{
		Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
		return new AchievementsClientImpl( activity, GamesOptions.forAccount( account ) );
	}

	public static LeaderboardsApi getLeaderboardsClient()
	{
		Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
		return new LeaderboardsClientImpl( activity, GamesOptions.forAccount( account ) );
	}

	public static SnapshotsApi getSnapshotsClient()
	{
		Preconditions.checkNotNull( account, "GoogleSignInAccount must not be null" );
		return new SnapshotsApiImpl( activity, GamesOptions.forAccount( account ) );
	}

	/**
	 * True when the client exists and a signed-in account is stored. It ignores the account field,
	 * enabled and onlineRejected.
	 */
	public static boolean isSignedIn()
	{
		return client != null && AccountStore.getLastSignedInAccount( activity ) != null;
	}

	/**
	 * Shows the sign-in dialog only when signed out, not already asking, not rejected, the UI hint
	 * is not 2 and percent is at least 100. The progress is then set only after the player accepts
	 * and sign-in completes. In every other case it sets the progress at once; returns percent
	 * either way.
	 */
	public static int promptAchievementSignIn( final String id, final int percent )
	{
		if ( !isSignedIn() && !askingPermission && !onlineRejected && iXActivity.getUIHint() != 2 && percent >= 100 )
		{
			askingPermission = true;
			permissionPending = true;

			iXActivity.AnalyticsTrack( "OnlinePermissionAsk", "Active", "Yes" );
			showSignInDialog(
				"Congratulations - you've been awarded an achievement!\n\nSign in to Google Play Games to share your achievements with your friends and use cloud save to keep your progress safe across all your devices.\n\nThe game will not share any information without your permission. You maintain full control over what you do or don't share with your friends, and you can sign out at any time.",
				new Runnable()
				{
					public void run()
					{
						iXActivity.AnalyticsTrack( "OnlinePermissionAccept", "Active", "Yes" );
						setOnlineRejected( false );
						// This runs as pendingAction from onSignedIn, so the account is ready by
						// the time the progress is set.
						setAchievementProgress( id, percent );
						permissionPending = false;
						askingPermission = false;
					}
				},
				new Runnable()
				{
					public void run()
					{
						iXActivity.AnalyticsTrack( "OnlinePermissionReject", "Active", "Yes" );
						setOnlineRejected( true );
						permissionPending = false;
						askingPermission = false;
					}
				}
			);
			return percent;
		}

		setAchievementProgress( id, percent );
		return percent;
	}

	/**
	 * Adds the time since sessionStart to playTimeMillis and clears sessionStart, so a second call
	 * adds nothing until a new session starts. For example, 90000 ms adds 90 s, while a 13-hour
	 * gap adds 0.
	 */
	public static void accumulatePlayTime()
	{
		if ( sessionStart > 0 )
		{
			long elapsed = System.currentTimeMillis() - sessionStart;
			// Ignore sessions longer than 12 hours
			if ( elapsed > 43200000 )
				elapsed = 0;
			playTimeMillis += elapsed;
			sessionStart = 0;
		}
	}

	/**
	 * Matches only the game-side ids, not the Google ids that toGoogleId also accepts.
	 */
	public static boolean isTrackedAchievement( String id )
	{
		for ( int i = 0; i < achievementIds.length; i++ )
		{
			if ( id.equals( achievementIds[i] ) )
				return true;
		}
		return false;
	}

	/**
	 * Shows a dialog flagged full-screen on the UI thread. Sign In clears the rejection, stores
	 * onAccept as pendingAction and starts the interactive sign-in, so onAccept runs only once
	 * onSignedIn picks it up. No, thanks runs onReject on the UI thread.
	 */
	public static void showSignInDialog( final String message, final Runnable onAccept, final Runnable onReject )
	{
		activity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder( activity );
				builder.setTitle( tX.T( "Google Play Games" ) );
				builder.setIcon( com.jalmelia.supersoccerchampsfree.R.drawable.games_controller_green );
				builder.setMessage( tX.T( message ) );
				builder.setPositiveButton( tX.T( "Sign In" ), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dlg, int which )
					{
						setOnlineRejected( false );
						dlg.dismiss();
						pendingAction = onAccept;
						launchSignInIntent();
					}
				} );
				builder.setNegativeButton( tX.T( "No, thanks" ), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dlg, int which )
					{
						dlg.dismiss();
						if ( onReject != null )
							activity.runOnUiThread( onReject );
					}
				} );
				AlertDialog dialog = builder.create();
				dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
				dialog.show();
				ByteUtils.centerDialogMessage( dialog );
			}
		} );
	}

	/**
	 * isSignedIn plus the enabled and not-rejected checks. The achievement methods check it again
	 * inside their background task, so a rejection in between stops the update.
	 */
	public static boolean isAvailable()
	{
		if ( !enabled )
			return false;

		if ( onlineRejected )
			return false;

		return client != null && AccountStore.getLastSignedInAccount( activity ) != null;
	}

	/**
	 * loadScheduled keeps at most one reload pending until onAchievementsLoaded, or a failed
	 * load, clears it. The delayed path waits 1 s so a burst of updates costs a single load.
	 */
	public static void scheduleAchievementReload( boolean immediate )
	{
		if ( loadScheduled )
			return;

		if ( immediate )
		{
			// An immediate request while signed out does nothing and leaves loadScheduled clear.
			if ( isSignedIn() )
			{
				loadScheduled = true;
				refreshAchievements();
			}
		}
		else
		{
			Runnable reload = new Runnable()
			{
				public void run()
				{
					if ( isSignedIn() )
						refreshAchievements();
					else
						loadScheduled = false;
				}
			};

			// Uses the calling thread's Looper. loadScheduled is set only after the post succeeds.
			new Handler().postDelayed( reload, 1000 );
			loadScheduled = true;
		}
	}

	/**
	 * When signed out, screens that need a sign-in first get the sign-in dialog, and the accept
	 * action opens the screen once sign-in completes; otherwise it defers to showScreen. Returns 1
	 * while the dialog is shown and when an exception is caught.
	 */
	public static int showWithSignInPrompt( final int screen, final int param )
	{
		try
		{
			if ( askingPermission & false )
				Log.i( "iX", "iXOnlineGPGS Show - already in ask permission" );

			if ( !isSignedIn() )
			{
				boolean asking = askingPermission;
				boolean skipsSignIn = screen == 1 || screen == 0 || screen == 7 || screen == 200;

				// If a dialog is already up, control falls through to showScreen, which starts the
				// sign-in intent directly for screens that need it.
				if ( !asking && screen != 0 && !skipsSignIn )
				{
					if ( asking & false )
						Log.i( "iX", "Asking Permission" );

					askingPermission = true;
					permissionPending = true;

					iXActivity.AnalyticsTrack( "OnlinePermissionAsk", "Active", "Yes" );
					showSignInDialog(
						"Sign in to Google Play Games to track your achievements and share your scores with your friends and use cloud save to keep your progress safe across all your devices.",
						new Runnable()
						{
							public void run()
							{
								iXActivity.AnalyticsTrack( "OnlinePermissionAccept", "Active", "Yes" );
								setOnlineRejected( false );
								showScreen( screen, param );
								permissionPending = false;
								askingPermission = false;
							}
						},
						new Runnable()
						{
							public void run()
							{
								iXActivity.AnalyticsTrack( "OnlinePermissionReject", "Active", "Yes" );
								setOnlineRejected( true );
								permissionPending = false;
								askingPermission = false;
							}
						}
					);
					return 1;
				}
			}

			return showScreen( screen, param );
		}
		catch ( Exception ex ) { }

		return 1;
	}

	/**
	 * Builds and shows the dialog directly, so it must run on the UI thread. showScreen posts it
	 * there for screen 9.
	 */
	public static void showSavedGamesInfo()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder( activity );
		dialog.setTitle( tX.T( "About Saved Games" ) );
		dialog.setMessage( tX.T( "Saved Games automatically keeps your progress safe across all your supported devices.\n\nYou will need an active network connection and may need to wait a few minutes for the data to be synchronised.\n\nIf there is a conflict, you'll be asked which data set you would like to keep." ) );
		dialog.setIcon( com.jalmelia.supersoccerchampsfree.R.drawable.games_savedgames_green );
		dialog.setPositiveButton( "Ok", new DialogInterface.OnClickListener()
			{ public void onClick( DialogInterface dlg, int which ) { dlg.dismiss(); } }
		);
		AlertDialog dlg = dialog.create();
		dlg.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		dlg.show();
	}

	// Keeps the next tier of an incremental achievement chain at least as far along as the unlocked tier
	public static void syncIncrementalAchievements()
	{
		if ( achievementBuffer == null || achievementBuffer.isClosed() )
			return;

		for ( int i = 0; i < incrementalAchievementIds.length; i++ )
		{
			if ( incrementalAchievementIds[i] == null )
				continue;

			Achievement achievement = findAchievement( incrementalAchievementIds[i] );
			if ( achievement == null )
				continue;

			AchievementRef ref = (AchievementRef)achievement;
			// Only tiers whose q0() is 0 pass their progress on.
			if ( ref.q0() != 0 )
				continue;

			int next = i + 1;
			if ( next < incrementalAchievementIds.length && incrementalAchievementIds[next] != null )
			{
				Achievement nextAchievement = findAchievement( incrementalAchievementIds[next] );
				if ( nextAchievement != null )
				{
					AchievementRef nextRef = (AchievementRef)nextAchievement;
					// A following tier with q0() of 2 is announced before its steps are compared.
					if ( nextRef.q0() == 2 )
						announceAchievement( incrementalAchievementIds[next] );

					int multiplier = getStepMultiplier( ref.z() );
					int nextMultiplier = getStepMultiplier( nextRef.z() );

					try
					{
						// Progress is compared in base steps. A type-1 tier at 3 units with
						// multiplier 10 gives 30 steps, which lifts a follower with multiplier 5
						// from below 6 units to 30 / 5 = 6. A source of another type counts as its
						// multiplier in steps.
						if ( ref.getType() == 1 && nextRef.getType() == 1 && nextRef.M() * nextMultiplier < ref.M() * multiplier )
							((AchievementsClientImpl)getAchievementsClient()).setSteps( nextRef.z(), ref.M() * multiplier / nextMultiplier );
						else if ( ref.getType() != 1 && nextRef.getType() == 1 && nextRef.M() * nextMultiplier < multiplier )
							((AchievementsClientImpl)getAchievementsClient()).setSteps( nextRef.z(), multiplier / nextMultiplier );
					}
					catch ( Exception ex ) { }
				}
			}
		}
	}
	
	/**
	 * Passes data to the contents of the slot's open snapshot and records its length, so
	 * commitSnapshot commits rather than closes; final_save commits at once. Without an open
	 * snapshot the data is dropped. data must not be null, since its length is read outside the
	 * try when verbose logging is on.
	 */
	public static void saveToCloud( int slot, byte[] data, boolean final_save )
	{
		if ( SettingsManager.verboseCloudLog && slot != 3 )
		{
			String message = "Saving " + data.length + " bytes to the cloud ";
			if ( final_save )
				message += "whilst terminating ";
			logMessage( message + " [" + slot + " ]" );
		}

		try
		{
			Snapshot snapshot = openSnapshots.get( slot );
			
			if ( snapshot == null )
				return;

			( (SnapshotContentsEntity)snapshot.V0() ).d1( data );

			snapshotWriteLengths.put( slot, data.length );

			if ( final_save )
				commitSnapshot( slot );
		}
		catch ( Exception ex ) { }
	}

	/**
	 * Sets progress as a percent on the background thread. A type-0 achievement unlocks at 100 or
	 * more, other types get D0() * percent / 100 steps when that exceeds M(), and with no cached
	 * entry 100 or more sends an unlock request. Returns percent unchanged.
	 */
	public static int setAchievementProgress( final String id, final int percent )
	{
		if ( !isAvailable() || percent == 0 )
			return percent;

		if ( !isSignedIn() )
			return percent;
            
		iXActivity.runOnBackgroundThread( new Runnable()
			{
				public void run()
				{
                    try
                    {
						if ( !isAvailable() )
							return;

						String googleId = toGoogleId( id );
						
						Achievement a = findAchievement( id );

						if ( a != null )
						{
							AchievementRef ref = (AchievementRef)a;

							if ( ref.getType() == 0 )
							{
								if ( percent < 100 )
									return;
									
								// A q0() of 2 is announced before the unlock is sent.
								if ( ref.q0() == 2 )
									announceAchievement( googleId );

								if ( ref.q0() == 0 )
									return;
									
								((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementUpdateRequest( googleId, 2 ) ) )
									.addOnCompleteListener( writeCallback );
							}
							else
							{
								// Multiplying first keeps small percents from rounding to 0 early:
								// a D0() of 50 at 30 percent gives 1500 / 100 = 15.
								int steps = ref.D0() * percent / 100;
								
								// Progress is never lowered: steps at or below the current M()
								// send nothing.
								if ( ref.q0() == 0 || steps <= ref.M() )
									return;
								
								((AchievementsClientImpl)getAchievementsClient()).setSteps( googleId, steps );
							}

							scheduleAchievementReload( false );
						}
						else if ( percent >= 100 )
						{
							((AchievementsClientImpl)getAchievementsClient()).doWrite( RequestBuilder.wrap( new AchievementUnlockRequest( googleId ) ) );
						}
                    }
                    catch ( Exception ex ) { }
				}
			}
		);
								
		return percent;
	}

	/**
	 * Returns the multiplier at the same index in stepMultipliers, clamped to at least 1. Unknown
	 * ids give 1, so callers may divide by the result.
	 */
	public static int getStepMultiplier( String id )
	{
		for ( int i=0; i < incrementalAchievementIds.length; i++ )
		{
			// Null entries are skipped, so they never match an id.
			if ( incrementalAchievementIds[i] == null )
				continue;
			
			if ( !id.equals( incrementalAchievementIds[i] ) )
				continue;

			int multiplier = stepMultipliers[i];
			if ( multiplier < 1 )
				multiplier = 1;
			return multiplier;
		}
		
		return 1;
	}
}
