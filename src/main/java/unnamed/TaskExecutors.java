/*
 * Provides an Executor that posts each command to the main looper's queue, to run later there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors
{
	public static final Executor mainThread = new Executor()
	{
		@Override
		public void execute( Runnable command )
		{
			new Handler( Looper.getMainLooper() ).post( command );
		}
	};
}
