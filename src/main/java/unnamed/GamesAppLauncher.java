/*
 * Starts the Play Games app from PlayGamesManager's activity; when no launch intent exists, as
 * when it is uninstalled, nothing happens.
 */
package unnamed;

import android.content.Intent;

/**
 * Opens the Play Games app, when installed.
 */
public class GamesAppLauncher implements Runnable
{
	@Override
	public void run()
	{
		Intent intent = PlayGamesManager.activity.getPackageManager().getLaunchIntentForPackage( "com.google.android.play.games" );
		if ( intent != null )
			PlayGamesManager.activity.startActivity( intent );
	}
}
