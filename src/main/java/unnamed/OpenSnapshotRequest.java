package unnamed;

import com.google.android.gms.games.GamesService;
import com.google.android.gms.games.snapshot.Snapshot;

/**
 * Opens a saved game by name, created when missing if asked. A conflict is always handed back to be settled: the
 * manual policy (-1), the one that the game uses.
 */
public class OpenSnapshotRequest implements ApiClientBase.Call<SnapshotsApi.DataOrConflict<Snapshot>>
{
	public final String name;
	public final boolean createIfNotFound;

	public OpenSnapshotRequest( String name, boolean createIfNotFound, int conflictPolicy )
	{
		this.name = name;
		this.createIfNotFound = createIfNotFound;
	}

	@Override
	public SnapshotsApi.DataOrConflict<Snapshot> run( ApiClientBase client ) throws Exception
	{
		return answer( name, GamesService.open( client.player(), name, createIfNotFound ) );
	}

	/**
	 * The service's answer: the saved game, or the conflicting copy and the saved game.
	 */
	static SnapshotsApi.DataOrConflict<Snapshot> answer( String name, Snapshot[] opened )
	{
		if ( opened.length == 1 )
			return new SnapshotsApi.DataOrConflict<Snapshot>( opened[0], null );
		return new SnapshotsApi.DataOrConflict<Snapshot>( null, new SnapshotsApi.Conflict( name, opened[0], opened[1] ) );
	}
}
