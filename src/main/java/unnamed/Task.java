/*
 * Holds one outcome, which complete() sets once. A listener added before then waits in a queue and
 * is handed to its executor when complete() runs; one added later is handed over at once. Success
 * and failure listeners each check isSuccessful when they run, so only the matching one acts.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * The result of an asynchronous call: its listeners run on their executors (the main thread unless given) once it
 * completes, at once when it already has.
 */
public final class Task<T>
{
	private final List<Runnable> listeners = new ArrayList<Runnable>();
	private boolean complete;
	private T result;
	private Exception exception;

	synchronized void complete( T result, Exception exception )
	{
		// A second completion throws, so a TaskCompletionSource can set a result or a failure only
		// once.
		if ( complete )
			throw new IllegalStateException( "Task is already complete" );
		this.result = result;
		this.exception = exception;
		complete = true;
		// These run under the task's lock, but each queued entry only passes its listener to an
		// executor.
		for ( Runnable listener : listeners )
			listener.run();
		listeners.clear();
	}

	private synchronized Task<T> listen( final Executor executor, final Runnable listener )
	{
		// Both queued and late listeners go through the executor, so the thread that completes or
		// registers doesn't run the listener itself.
		Runnable post = new Runnable() { public void run() { executor.execute( listener ); } };
		if ( complete )
			post.run();
		else
			listeners.add( post );
		return this;
	}

	public Task<T> addOnCompleteListener( final CompleteListener<T> listener )
	{
		return listen( TaskExecutors.mainThread, new Runnable() { public void run() { listener.onComplete( Task.this ); } } );
	}

	public Task<T> addOnCompleteListener( Activity activity, CompleteListener<T> listener )
	{
		// The activity is ignored; the listener is registered as in the one-argument form.
		return addOnCompleteListener( listener );
	}

	public Task<T> addOnSuccessListener( SuccessListener listener )
	{
		return addOnSuccessListener( TaskExecutors.mainThread, listener );
	}

	public Task<T> addOnSuccessListener( Executor executor, final SuccessListener listener )
	{
		return listen( executor, new Runnable() { public void run() { if ( isSuccessful() ) listener.onSuccess( result ); } } );
	}

	public Task<T> addOnFailureListener( Executor executor, final Consumer<Exception> listener )
	{
		return listen( executor, new Runnable() { public void run() { if ( !isSuccessful() ) listener.accept( exception ); } } );
	}

	public synchronized boolean isSuccessful()
	{
		// A task that completed without an exception counts as successful even when its result is
		// null.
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
