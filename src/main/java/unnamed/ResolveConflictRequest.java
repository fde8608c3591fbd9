/*
 * A Call that settles a saved-game conflict: run() passes the signed-in player, the conflict id,
 * the metadata change and the chosen contents to GamesService.resolve. It then hands that result,
 * with the snapshot id, to OpenSnapshotRequest.answer, so the caller gets a DataOrConflict, as
 * when opening one.
 */
package unnamed;

import com.google.android.gms.games.GamesService;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

/**
 * Settles a conflict with the chosen contents and metadata, and opens the saved game again.
 */
public class ResolveConflictRequest implements ApiClientBase.Call<SnapshotsApi.DataOrConflict<Snapshot>>
{
	public final String conflictId;
	public final String snapshotId;
	public final SnapshotMetadataChangeEntity change;
	public final SnapshotContents contents;

	public ResolveConflictRequest( String conflictId, String snapshotId, SnapshotMetadataChangeEntity change, SnapshotContents contents )
	{
		this.conflictId = conflictId;
		this.snapshotId = snapshotId;
		this.change = change;
		this.contents = contents;
	}

	@Override
	public SnapshotsApi.DataOrConflict<Snapshot> run( ApiClientBase client ) throws Exception
	{
		// The cast requires contents to be a SnapshotContentsEntity; any other SnapshotContents
		// makes run() throw ClassCastException.
		return OpenSnapshotRequest.answer( snapshotId, GamesService.resolve( client.player(), conflictId, change, (SnapshotContentsEntity)contents ) );
	}
}
