/*
 * Lets a Runnable be used where a Callable is required: call runs it and returns null, and the
 * TaskRunner argument is not kept.
 */
package unnamed;

import java.util.concurrent.Callable;

// Adapts a Runnable to the Callable interface
public class RunnableTask implements Callable
{
    public final Runnable runnable;

    public RunnableTask(TaskRunner owner, Runnable runnable)
    {
        this.runnable = runnable;
    }


    @Override
    public Object call() throws Exception {
        runnable.run();
        return null;
    }
}
