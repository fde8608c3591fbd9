package unnamed;

/**
 * Completes its task once, with a result or a failure.
 */
public class TaskCompletionSource<T>
{
	public final TaskImpl<T> task = new TaskImpl<T>();

	public void setResult( T result )
	{
		task.complete( result, null );
	}

	public void setException( Exception exception )
	{
		task.complete( null, exception );
	}
}
