package unnamed;

import android.content.Context;

import com.google.android.gms.games.GamesService;

import java.util.List;
import java.util.Map;

public class LeaderboardsClientImpl extends ApiClientBase implements LeaderboardsApi
{
	public LeaderboardsClientImpl( Context context, GamesOptions options )
	{
		super( context, options );
	}

	public TaskImpl<Void> submitScore( final String leaderboardId, final long score )
	{
		return execute( new Call<Void>() { public Void run( ApiClientBase client ) throws Exception { GamesService.submitScore( client.player(), leaderboardId, score ); return null; } } );
	}

	/**
	 * The players and their best scores, highest first.
	 */
	public TaskImpl<List<Map.Entry<String, Long>>> loadScores( final String leaderboardId )
	{
		return execute( new Call<List<Map.Entry<String, Long>>>() { public List<Map.Entry<String, Long>> run( ApiClientBase client ) throws Exception { return GamesService.scores( client.player(), leaderboardId ); } } );
	}
}
