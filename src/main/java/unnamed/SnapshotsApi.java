/*
 * Declares the saved-game answers: opening gives a DataOrConflict holding either the data or a
 * Conflict, which names the two competing snapshots and the id that resolving them needs.
 */
package unnamed;

import com.google.android.gms.games.snapshot.Snapshot;

public interface SnapshotsApi extends GamesClient
{
	/**
	 * An opened saved game, or the conflict that must be settled first.
	 */
	class DataOrConflict<T>
	{
		public final T data;
		public final Conflict conflict;

		public DataOrConflict( T data, Conflict conflict )
		{
			this.data = data;
			this.conflict = conflict;
		}

		/**
		 * Only conflict decides; an instance whose data and conflict are both null counts as no
		 * conflict.
		 */
		public boolean isConflict()
		{
			return conflict != null;
		}
	}

	class Conflict
	{
		public final String conflictId;
		public final Snapshot snapshot;
		public final Snapshot conflictingSnapshot;

		public Conflict( String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot )
		{
			this.conflictId = conflictId;
			this.snapshot = snapshot;
			this.conflictingSnapshot = conflictingSnapshot;
		}
	}
}
