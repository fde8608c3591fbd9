// Stands in for the ads SDK's parcel that carries a file descriptor.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

public final class zzbxd {
    public final ParcelFileDescriptor a;

    public zzbxd(ParcelFileDescriptor descriptor) {
        this.a = descriptor;
    }
}
