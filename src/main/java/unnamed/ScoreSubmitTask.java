package unnamed;

/**
 * Submits a score to the leaderboard at index flag of leaderboardIds; other values name none.
 */
public class ScoreSubmitTask implements Runnable
{
	public final int flag;
	public final long score;

	public ScoreSubmitTask( int flag, long score )
	{
		this.flag = flag;
		this.score = score;
	}

	@Override
	public void run()
	{
		try
		{
			if ( flag >= 0 && flag < PlayGamesManager.leaderboardIds.length )
				((LeaderboardsClientImpl)PlayGamesManager.getLeaderboardsClient()).submitScore( PlayGamesManager.leaderboardIds[flag], score );
		}
		catch ( Exception ex ) { }
	}
}
