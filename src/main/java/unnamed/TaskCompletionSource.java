package unnamed;

/**
 * Completes its task once, with a result or a failure.
 */
public class TaskCompletionSource<T>
{
	public final Task2<T> task = new Task2<T>();

	public void setResult( T result )
	{
		task.complete( result, null );
	}

	public void setException( Exception exception )
	{
		task.complete( null, exception );
	}
}
