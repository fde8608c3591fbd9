// Stands in for the media player's metadata entry that a Parcel carries: its value.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class zzyi {
    public final String a;

    public zzyi(Parcel in) {
        this.a = in.readString();
    }
}
