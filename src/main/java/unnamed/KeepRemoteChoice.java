package unnamed;

import com.google.android.gms.games.snapshot.Snapshot;

/**
 * Keeps the remote copy of a conflicting saved game, and remembers the choice for the conflicts that follow.
 */
public class KeepRemoteChoice implements Runnable
{
	public final String conflictId;
	public final Snapshot snapshot;
	public final CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> listener;

	public KeepRemoteChoice( String conflictId, Snapshot snapshot, CompleteListener<SnapshotsApi.DataOrConflict<Snapshot>> listener )
	{
		this.conflictId = conflictId;
		this.snapshot = snapshot;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		PlayGamesManager.conflictChoice = 2;
		PlayGamesManager.overwriteSnapshot( conflictId, snapshot, listener );
	}
}
