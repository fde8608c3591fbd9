// Stands in for the media player's renderer base, which takes its track type.
package com.google.android.gms.internal.ads;

public abstract class du {
    public final int a;

    public du(int trackType) {
        this.a = trackType;
    }

    public abstract boolean q();

    public abstract boolean m();

    public abstract String zzJ();

    public abstract int f(zzjq format);

    public abstract void j(zzjq[] formats, long startPosition, long offset);

    public abstract void n(long position, long elapsedRealtime);

    public abstract void k(long position, boolean joining);

    public abstract void x();
}
