package unnamed;

import android.os.AsyncTask;

/** A task that works on its target in the background. */
public abstract class BackgroundTask extends AsyncTask {
    public final TaskTarget target;

    public BackgroundTask(TaskTarget target) {
        this.target = target;
    }
}
