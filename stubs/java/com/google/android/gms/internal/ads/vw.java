// Stands in for the media player's retry action: its type, its retry delay and its count.
package com.google.android.gms.internal.ads;

public final class vw {
    public final int a;
    public final long b;
    public final int c;

    public vw(int type, long retryDelayMs, int count) {
        this.a = type;
        this.b = retryDelayMs;
        this.c = count;
    }
}
