package unnamed;

import com.jalmelia.ix.iXOnline;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Loads the best scores of the leaderboard at an index of leaderboardIds, at most maxResults, and hands them to the
 * engine under the request's id; a leaderboard that can't be loaded gives none. The engine's first value only tags
 * its request, as the id does.
 */
public class ScoreRequestTask implements Runnable
{
	public final int maxResults;
	public final int leaderboard;
	public final Integer requestId;

	public ScoreRequestTask( int requestValue, int maxResults, int leaderboard, Integer requestId )
	{
		this.maxResults = maxResults;
		this.leaderboard = leaderboard;
		this.requestId = requestId;
	}

	/**
	 * The players and their best scores, highest first.
	 */
	static List<Map.Entry<String, Long>> load( int leaderboard )
	{
		try
		{
			if ( leaderboard >= 0 && leaderboard < PlayGamesManager.leaderboardIds.length )
				return ((LeaderboardsClientImpl)PlayGamesManager.getLeaderboardsClient()).loadScores( PlayGamesManager.leaderboardIds[leaderboard] ).getResult();
		}
		catch ( Exception ex ) { }
		return Collections.emptyList();
	}

	/**
	 * The signed-in player's index in the scores, or -1.
	 */
	static int find( List<Map.Entry<String, Long>> scores )
	{
		for ( int i = 0; i < scores.size(); i++ )
			if ( PlayGamesManager.account != null && scores.get( i ).getKey().equals( PlayGamesManager.account.name ) )
				return i;
		return -1;
	}

	@Override
	public void run()
	{
		List<Map.Entry<String, Long>> loaded = load( leaderboard );
		int count = Math.max( 0, Math.min( maxResults, loaded.size() ) );
		int[] scores = new int[count];
		String[] names = new String[count];
		int[] ranks = new int[count];
		for ( int i = 0; i < count; i++ )
		{
			scores[i] = loaded.get( i ).getValue().intValue();
			names[i] = loaded.get( i ).getKey();
			ranks[i] = i + 1;
		}
		PlayGamesManager.scoreResultCount += count;
		iXOnline.onScoresReceived( requestId, scores, names, ranks );
	}
}
