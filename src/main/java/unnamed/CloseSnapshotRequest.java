package unnamed;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;

/**
 * Closes an open saved game without committing: what was written into it is dropped.
 */
public class CloseSnapshotRequest implements ApiClientBase.Call<Void>
{
	public final Snapshot snapshot;

	public CloseSnapshotRequest( Snapshot snapshot )
	{
		this.snapshot = snapshot;
	}

	@Override
	public Void run( ApiClientBase client )
	{
		((SnapshotContentsEntity)snapshot.V0()).a = null;
		return null;
	}
}
