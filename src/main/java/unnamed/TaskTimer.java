package unnamed;

import java.util.Timer;

/**
 * Runs a task once, after a delay, on a timer thread of its own. timer is cleared under lock when
 * the task has run.
 */
public class TaskTimer {
    public final Runnable task;
    public final AppLovinCore sdk;
    public final Object lock = new Object();
    public Timer timer;

    public TaskTimer(long delayMillis, Runnable task, AppLovinCore sdk) {
        this.task = task;
        this.sdk = sdk;
        synchronized (lock) {
            timer = new Timer("TaskTimer", true);
            timer.schedule(new TimerTaskWrapper(this), delayMillis);
        }
    }
}
