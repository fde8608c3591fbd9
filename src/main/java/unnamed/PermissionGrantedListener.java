package unnamed;

import com.jalmelia.ix.iXActivity;

/**
 * Sign In on the dialog of a score submitted while signed out: once signed in, the score goes out.
 */
public class PermissionGrantedListener implements Runnable
{
	public final int flag;
	public final long score;

	public PermissionGrantedListener( int flag, long score )
	{
		this.flag = flag;
		this.score = score;
	}

	@Override
	public void run()
	{
		iXActivity.AnalyticsTrack( "OnlinePermissionAccept", "Active", "No" );
		PlayGamesManager.setOnlineRejected( false );
		PlayGamesManager.permissionPending = false;
		PlayGamesManager.askingPermission = false;
		new ScoreSubmitTask( flag, score ).run();
	}
}
