/*
 * Builds the intent for the scores screen of one leaderboard for the client's player, carrying the
 * leaderboard id, time span and collection as extras.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.GamesService;

/**
 * The screen of one leaderboard, for a time span and collection (-1 lets the player choose).
 */
public class LeaderboardIntentRequest implements ApiClientBase.Call<Intent>
{
	public final String leaderboardId;
	public final int timeSpan;
	public final int collection;

	public LeaderboardIntentRequest( String leaderboardId, int timeSpan, int collection )
	{
		this.leaderboardId = leaderboardId;
		this.timeSpan = timeSpan;
		this.collection = collection;
	}

	@Override
	public Intent run( ApiClientBase client ) throws Exception
	{
		// Each value goes into the intent unchecked under a key in the games package's namespace;
		// putExtra returns the same intent, so the three calls chain onto the screen intent.
		return GamesService.screen( client.player(), "VIEW_LEADERBOARD_SCORES" ).putExtra( "com.google.android.gms.games.LEADERBOARD_ID", leaderboardId )
			.putExtra( "com.google.android.gms.games.LEADERBOARD_TIME_SPAN", timeSpan ).putExtra( "com.google.android.gms.games.LEADERBOARD_COLLECTION", collection );
	}
}
