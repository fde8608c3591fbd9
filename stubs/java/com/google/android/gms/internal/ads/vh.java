// Stands in for the Mobile Ads SDK's ads configuration handed to ConfigSingleton.
package com.google.android.gms.internal.ads;

public final class vh {
    public final int kind;

    public vh(int kind) {
        this.kind = kind;
    }
}
