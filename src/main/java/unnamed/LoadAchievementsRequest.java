package unnamed;

import com.google.android.gms.games.GamesService;

/**
 * Loads the player's achievements. The service answers fresh data whether or not a reload is forced.
 */
public class LoadAchievementsRequest implements ApiClientBase.Call<LoadedData<AchievementDataBuffer>>
{
	public LoadAchievementsRequest( boolean forceReload )
	{
	}

	@Override
	public LoadedData<AchievementDataBuffer> run( ApiClientBase client ) throws Exception
	{
		return new LoadedData<AchievementDataBuffer>( new AchievementDataBuffer( GamesService.achievements( client.player() ) ) );
	}
}
