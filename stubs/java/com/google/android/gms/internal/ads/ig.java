// Stands in for one of the Mobile Ads SDK's signal sources.
package com.google.android.gms.internal.ads;

public interface ig {
}
