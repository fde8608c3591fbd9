package unnamed;

import android.content.Context;

public class AchievementsClientImpl extends ApiClientBase implements AchievementsApi
{
	public AchievementsClientImpl( Context context, GamesOptions options )
	{
		super( context, options );
	}

	public <T> TaskImpl<T> doRead( RequestBuilder<T> request )
	{
		return execute( request.call );
	}

	public <T> TaskImpl<T> doWrite( RequestBuilder<T> request )
	{
		return execute( request.call );
	}

	public void setSteps( String id, int steps )
	{
		execute( new AchievementIncrementRequest( id, steps, 2 ) );
	}
}
