/*
 * Runs the cloud storage work on one background thread named storage: executor posts each command
 * to a handler bound to that thread's looper, so commands run one at a time in the order they were
 * posted.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * The thread on which the cloud storage calls run.
 */
public final class StorageThread
{
	public static final StorageThread instance = new StorageThread();
	public static final Executor executor = new Executor()
	{
		@Override
		public void execute( Runnable command )
		{
			instance.handler.post( command );
		}
	};

	public final HandlerThread thread = new HandlerThread( "storage" );
	private final Handler handler;

	private StorageThread()
	{
		// The thread has to be started before getLooper can give the handler its looper.
		thread.start();
		handler = new Handler( thread.getLooper() );
	}
}
