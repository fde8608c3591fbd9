// Stands in for the Mobile Ads SDK's plain function type.
package com.google.android.gms.internal.ads;

public interface ij {
    Object apply(Object obj);
}
