/*
 * A call that commits what was written into an open saved game, together with its metadata change,
 * for the client's player. Run through ApiClientBase.execute, it puts its result or exception in
 * the returned task.
 */
package unnamed;

import com.google.android.gms.games.GamesService;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

/**
 * Commits what was written into an open saved game, with the metadata change.
 */
public class CommitSnapshotRequest implements ApiClientBase.Call<SnapshotMetadata>
{
	public final Snapshot snapshot;
	public final SnapshotMetadataChangeEntity change;

	public CommitSnapshotRequest( Snapshot snapshot, SnapshotMetadataChangeEntity change )
	{
		this.snapshot = snapshot;
		this.change = change;
	}

	@Override
	public SnapshotMetadata run( ApiClientBase client ) throws Exception
	{
		// The metadata that the service gives back becomes the task's result; if commit throws,
		// the task fails with that exception.
		return GamesService.commit( client.player(), snapshot, change );
	}
}
