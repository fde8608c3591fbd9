/*
 * Re-initializes the SDK when connectivity returns, then detaches itself from the monitor.
 */
package unnamed;

// This listener will be notified when connection goes through. 
public class ReconnectListener implements ConnectivityMonitor.Listener {

    public ReconnectListener(AppLovinCore owner) {
        this.owner = owner;
    }

    
    @Override
    public void onConnected() {

        owner.logger.info("AppLovinSdk", "Connected to internet - re-initializing SDK");
        
        // Checks initialized under initLock, so overlapping callbacks start initialization at most
        // once.
        synchronized ( owner.initLock )
        {
            if ( !owner.initialized )
                owner.initialize();
        }
        
        // Detach listener
        owner.connectivityMonitor.listeners.remove( this );
    }

    
    @Override
    public void onDisconnected() {

    }

    public final AppLovinCore owner;
}
