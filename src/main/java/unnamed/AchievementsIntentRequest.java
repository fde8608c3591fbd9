/*
 * Call that builds the Intent of the achievements screen for the client's player.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.GamesService;

/**
 * The achievements screen.
 */
public class AchievementsIntentRequest implements ApiClientBase.Call<Intent>
{
	/**
	 * The call keeps no state, so one shared instance serves every request.
	 */
	public static final AchievementsIntentRequest INSTANCE = new AchievementsIntentRequest();

	@Override
	public Intent run( ApiClientBase client ) throws Exception
	{
		return GamesService.screen( client.player(), "VIEW_ACHIEVEMENTS" );
	}
}
