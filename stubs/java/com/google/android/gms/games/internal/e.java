// Stands in for the Play Games client: connected while it holds a service.
package com.google.android.gms.games.internal;

import android.os.RemoteException;
import android.util.Log;

public class e {
    private b service;

    public void connect(b service) {
        this.service = service;
    }

    public boolean isConnected() {
        return service != null;
    }

    public Object getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected.");
        }
        return service;
    }

    /** The popup window's view left its window: the stand-in holds nothing for it. */
    public void j() {
    }

    public static void d(RemoteException ex) {
        Log.w("GamesClientImpl", "service died", ex);
    }
}
