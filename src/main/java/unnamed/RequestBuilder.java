package unnamed;

/**
 * A call as the achievements client takes it.
 */
public final class RequestBuilder<T>
{
	public final ApiClientBase.Call<T> call;

	private RequestBuilder( ApiClientBase.Call<T> call )
	{
		this.call = call;
	}

	public static <T> RequestBuilder<T> wrap( ApiClientBase.Call<T> call )
	{
		return new RequestBuilder<T>( call );
	}
}
