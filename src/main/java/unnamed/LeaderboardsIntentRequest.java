/*
 * Builds the intent for the screen listing all leaderboards; holding no state, it is shared as one
 * instance.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.GamesService;

/**
 * The screen of all leaderboards.
 */
public class LeaderboardsIntentRequest implements ApiClientBase.Call<Intent>
{
	public static final LeaderboardsIntentRequest INSTANCE = new LeaderboardsIntentRequest();

	@Override
	public Intent run( ApiClientBase client ) throws Exception
	{
		return GamesService.screen( client.player(), "VIEW_LEADERBOARDS" );
	}
}
