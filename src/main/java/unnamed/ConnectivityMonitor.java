/*
 * Turns each system connectivity broadcast into an onConnected or onDisconnected call on every
 * listener. The state comes from the current active network, not from the broadcast's extras.
 * AppLovinCore adds a ReconnectListener here while it waits for a connection.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners, as the system's connectivity broadcasts come, whether the device is
 * connected. A listener may remove itself while it is told.
 */
public class ConnectivityMonitor extends BroadcastReceiver {

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    /**
     * Copy-on-write, so the loop in onReceive walks a snapshot, and a listener that removes itself
     * does not break it.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ConnectivityManager manager;

    public ConnectivityMonitor(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The receiver is registered on the application context, not on the context that was
        // passed in.
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnected() {
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Having no active network counts as disconnected.
        return network != null && network.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read once per broadcast, so every listener hears the same answer.
        boolean connected = isConnected();
        for (Listener listener : listeners) {
            if (connected)
                listener.onConnected();
            else
                listener.onDisconnected();
        }
    }
}
