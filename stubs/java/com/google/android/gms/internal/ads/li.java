// Stands in for the Mobile Ads SDK's names of its signal tasks.
package com.google.android.gms.internal.ads;

public enum li {
    SIGNALS,
    REQUEST_PARCEL
}
