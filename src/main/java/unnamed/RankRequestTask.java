package unnamed;

import com.jalmelia.ix.iXOnline;

/**
 * Hands the engine the signed-in player's rank on the leaderboard at an index of leaderboardIds (0 when unranked),
 * under that index.
 */
public class RankRequestTask implements Runnable
{
	public final int leaderboard;

	public RankRequestTask( int leaderboard )
	{
		this.leaderboard = leaderboard;
	}

	@Override
	public void run()
	{
		iXOnline.onValueReceived( ScoreRequestTask.find( ScoreRequestTask.load( leaderboard ) ) + 1, leaderboard );
	}
}
