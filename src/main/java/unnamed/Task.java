package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The result of an asynchronous call: its listeners run on their executors (the main thread unless given) once it
 * completes, at once when it already has. TaskImpl is the one kind made.
 */
public abstract class Task<T>
{
	private final List<Runnable> listeners = new ArrayList<Runnable>();
	private boolean complete;
	private T result;
	private Exception exception;

	synchronized void complete( T result, Exception exception )
	{
		if ( complete )
			throw new IllegalStateException( "Task is already complete" );
		this.result = result;
		this.exception = exception;
		complete = true;
		for ( Runnable listener : listeners )
			listener.run();
		listeners.clear();
	}

	private synchronized TaskImpl<T> listen( final Executor executor, final Runnable listener )
	{
		Runnable post = new Runnable() { public void run() { executor.execute( listener ); } };
		if ( complete )
			post.run();
		else
			listeners.add( post );
		return (TaskImpl<T>)this;
	}

	public TaskImpl<T> addOnCompleteListener( final CompleteListener<T> listener )
	{
		return listen( TaskExecutors.mainThread, new Runnable() { public void run() { listener.onComplete( (TaskImpl<T>)Task.this ); } } );
	}

	public TaskImpl<T> addOnCompleteListener( Activity activity, CompleteListener<T> listener )
	{
		return addOnCompleteListener( listener );
	}

	public TaskImpl<T> addOnSuccessListener( SuccessListener listener )
	{
		return addOnSuccessListener( TaskExecutors.mainThread, listener );
	}

	public TaskImpl<T> addOnSuccessListener( Executor executor, final SuccessListener listener )
	{
		return listen( executor, new Runnable() { public void run() { if ( isSuccessful() ) listener.onSuccess( result ); } } );
	}

	public TaskImpl<T> addOnFailureListener( Executor executor, final Consumer<Exception> listener )
	{
		return listen( executor, new Runnable() { public void run() { if ( !isSuccessful() ) listener.accept( exception ); } } );
	}

	public synchronized boolean isSuccessful()
	{
		return complete && exception == null;
	}

	public synchronized T getResult()
	{
		if ( !isSuccessful() )
			throw new IllegalStateException( complete ? "Task failed" : "Task is not yet complete", exception );
		return result;
	}

	/**
	 * Throws the task's failure when it is of the given type.
	 */
	public synchronized <X extends Throwable> T getResult( Class<X> type ) throws X
	{
		if ( type.isInstance( exception ) )
			throw type.cast( exception );
		return getResult();
	}
}
