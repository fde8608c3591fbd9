// Stands in for the measurement SDK's parcel that holds fields 2 to 12, in id order.
package com.google.android.gms.measurement.internal;

public final class zzaa {
    public final String a;
    public final String b;
    public final zzkq c;
    public final long d;
    public final boolean e;
    public final String f;
    public final zzas g;
    public final long h;
    public final zzas i;
    public final long j;
    public final zzas k;

    public zzaa(String a, String b, zzkq c, long d, boolean e, String f, zzas g, long h, zzas i, long j, zzas k) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }
}
