package unnamed;

import com.jalmelia.ix.iXActivity;

/**
 * No thanks on the dialog of a score submitted while signed out.
 */
public class PermissionDeniedListener implements Runnable
{
	@Override
	public void run()
	{
		iXActivity.AnalyticsTrack( "OnlinePermissionReject", "Active", "No" );
		PlayGamesManager.setOnlineRejected( true );
		PlayGamesManager.permissionPending = false;
		PlayGamesManager.askingPermission = false;
	}
}
