// Stands in for the Play Games service interface that takes the popup window's token and location.
package com.google.android.gms.games.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface b {
    void P1(IBinder windowToken, Bundle extras) throws RemoteException;
}
