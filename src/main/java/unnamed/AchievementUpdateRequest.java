/*
 * A call that reveals or unlocks one achievement for the client's player, with no result.
 */
package unnamed;

import com.google.android.gms.games.GamesService;

/**
 * Reveals (1) or unlocks (2) an achievement.
 */
public class AchievementUpdateRequest implements ApiClientBase.Call<Void>
{
	public final String id;
	public final int action;

	public AchievementUpdateRequest( String id, int action )
	{
		this.id = id;
		this.action = action;
	}

	@Override
	public Void run( ApiClientBase client ) throws Exception
	{
		// Only 1 reveals; every other action value, not just 2, unlocks.
		if ( action == 1 )
			GamesService.reveal( client.player(), id );
		else
			GamesService.unlock( client.player(), id );
		return null;
	}
}
