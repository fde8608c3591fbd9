package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The SDK as its tasks and listeners reach it: its logger, its connectivity monitor, and its
 * initialization.
 */
public class AppLovinCore {
    public final Logger logger = new Logger();
    public final Object initLock = new Object();
    public volatile boolean initialized = false;
    public final ConnectivityMonitor connectivityMonitor;

    public AppLovinCore(Context context) {
        connectivityMonitor = new ConnectivityMonitor(context);
    }

    /**
     * Callers check initialized under initLock first. Without a connection, a ReconnectListener
     * initializes once one comes.
     */
    public void initialize() {
        synchronized (initLock) {
            if (!connectivityMonitor.isConnected()) {
                logger.info("AppLovinSdk", "No connection - waiting to initialize SDK");
                connectivityMonitor.listeners.add(new ReconnectListener(this));
                return;
            }
            initialized = true;
            logger.info("AppLovinSdk", "SDK initialized");
        }
    }

    public static class Logger {
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        public void error(String tag, String message, Throwable th) {
            Log.e(tag, message, th);
        }
    }
}
