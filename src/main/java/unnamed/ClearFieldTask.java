package unnamed;

/** Clears the target's value in the background. */
public final class ClearFieldTask extends BackgroundTask {

    public ClearFieldTask(TaskTarget target) {
        super(target);
    }

    /**
     * Ignores params; it always clears target.value and returns null.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        target.value = null;
        return null;
    }
}
