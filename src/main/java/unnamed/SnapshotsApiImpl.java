/*
 * Commits saved games through the base client's execute and wraps the outcome in a pending result
 * that is already set when returned.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class SnapshotsApiImpl extends ApiClientBase implements SnapshotsApi, SnapshotsClient
{
	public SnapshotsApiImpl( Context context, GamesOptions options )
	{
		super( context, options );
	}

	/**
	 * Status 8 (INTERNAL_ERROR) when the commit failed.
	 */
	@Override
	public OptionalPendingResult<Status> commit( SnapshotCommitRequest request )
	{
		OptionalPendingResult<Status> result = new OptionalPendingResult<Status>();
		// Whatever made the call unsuccessful, the result carries status 8 and not the failure
		// itself.
		result.setResult( execute( request ).isSuccessful() ? Status.RESULT_SUCCESS : new Status( 8 ) );
		return result;
	}
}
