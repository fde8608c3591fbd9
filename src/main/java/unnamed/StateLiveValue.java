package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Holds the latest value posted to it; each post lands on the main thread. */
public class StateLiveValue<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public volatile T value;

    public void post(T value) {
        handler.post(() -> this.value = value);
    }
}
