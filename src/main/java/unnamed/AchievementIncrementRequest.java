package unnamed;

import com.google.android.gms.games.GamesService;

/**
 * Adds steps to an incremental achievement (modes 0, 1 and 3) or sets them (2 and 4). The answer is whether this
 * unlocked it.
 */
public class AchievementIncrementRequest implements ApiClientBase.Call<Boolean>
{
	public final String id;
	public final int steps;
	public final int mode;

	public AchievementIncrementRequest( String id, int steps, int mode )
	{
		this.id = id;
		this.steps = steps;
		this.mode = mode;
	}

	@Override
	public Boolean run( ApiClientBase client ) throws Exception
	{
		return GamesService.steps( client.player(), id, steps, mode != 2 && mode != 4 );
	}
}
