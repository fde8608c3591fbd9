/*
 * Adds nothing to CommitSnapshotRequest; it only gives SnapshotsClient.commit a parameter type of
 * its own.
 */
package unnamed;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public class SnapshotCommitRequest extends CommitSnapshotRequest
{
	public SnapshotCommitRequest( Snapshot snapshot, SnapshotMetadataChangeEntity change )
	{
		super( snapshot, change );
	}
}
