package unnamed;

import com.jalmelia.ix.iXOnline;

import java.util.List;
import java.util.Map;

/**
 * Hands the engine the signed-in player's best score on the leaderboard at an index of leaderboardIds (0 when none),
 * under that index.
 */
public class TopScoreTask implements Runnable
{
	public final int leaderboard;

	public TopScoreTask( int leaderboard )
	{
		this.leaderboard = leaderboard;
	}

	@Override
	public void run()
	{
		List<Map.Entry<String, Long>> scores = ScoreRequestTask.load( leaderboard );
		int index = ScoreRequestTask.find( scores );
		iXOnline.onValueReceived( index < 0 ? 0 : scores.get( index ).getValue().intValue(), leaderboard );
	}
}
