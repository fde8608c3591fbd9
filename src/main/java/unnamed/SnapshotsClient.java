/*
 * The one commit operation that SnapshotsApiImpl provides for saved games.
 */
package unnamed;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public interface SnapshotsClient
{
	OptionalPendingResult<Status> commit( SnapshotCommitRequest request );
}
