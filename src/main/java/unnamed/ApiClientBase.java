package unnamed;

import android.content.Context;

/**
 * A client of the Play Games service for one signed-in account. Its calls run at once; their tasks hand the results
 * to the listeners on the main thread.
 */
public class ApiClientBase
{
	public interface Call<T>
	{
		T run( ApiClientBase client ) throws Exception;
	}

	public final Context context;
	public final GamesOptions options;

	public ApiClientBase( Context context, GamesOptions options )
	{
		this.context = context;
		this.options = options;
	}

	/**
	 * The player that the calls run for.
	 */
	public String player()
	{
		return options.account.name;
	}

	public <T> TaskImpl<T> execute( Call<T> call )
	{
		TaskCompletionSource<T> source = new TaskCompletionSource<T>();
		try
		{
			source.setResult( call.run( this ) );
		}
		catch ( Exception ex )
		{
			source.setException( ex );
		}
		return source.task;
	}

	public <T> TaskImpl<T> request( Call<T> call )
	{
		return execute( call );
	}
}
