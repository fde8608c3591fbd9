/*
 * Logs how deleting a slot's cloud saved game went, only while verbose cloud logging is on.
 */
package unnamed;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Reports, when verbose, how deleting a slot's saved game went.
 */
public class SnapshotDeleteCallback implements ResultCallback<Status>
{
	public final int slot;

	public SnapshotDeleteCallback( int slot )
	{
		this.slot = slot;
	}

	@Override
	public void onResult( Status status )
	{
		// Slot 3 never logs. For example, slot 1 with a successful status logs "Deleted the cloud
		// data [1]".
		if ( SettingsManager.verboseCloudLog && slot != 3 )
			PlayGamesManager.logMessage( ( status.isSuccess() ? "Deleted" : "Could not delete" ) + " the cloud data [" + slot + "]" );
	}
}
