// Stands in for the Mobile Ads SDK's request info parcel.
package com.google.android.gms.internal.ads;

public final class zzazs {
}
