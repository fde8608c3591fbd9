// Stands in for the Mobile Ads SDK's ad request parcel.
package com.google.android.gms.internal.ads;

public final class zzbad {
}
