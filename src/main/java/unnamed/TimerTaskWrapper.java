/*
 * Runs the owning TaskTimer's task and logs any throwable through the owner's SDK logger instead
 * of letting it escape to the Timer thread. It then clears owner.timer under the owner's lock.
 */
package unnamed;

import java.util.TimerTask;

public class TimerTaskWrapper extends TimerTask
{
    public final TaskTimer owner;

    public TimerTaskWrapper(TaskTimer timer)
    {
        owner = timer;
    }

    
    @Override
    public void run()
    {
        try
        {
            owner.task.run();
        }
        catch ( Throwable th )
        {
            AppLovinCore sdk = owner.sdk;
            // Logging is skipped when the owner has no SDK, but the error is still swallowed.
            if ( sdk != null ) sdk.logger.error( "Timer", "Encountered error while executing timed task", th );
        }
        finally
        {
            // Clearing runs in finally, so it happens after both success and failure.
            synchronized (owner.lock)
            {
                owner.timer = null;
            }
        }
    }
}
