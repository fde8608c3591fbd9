// Stands in for the Mobile Ads SDK's provider of the next signal source.
package com.google.android.gms.internal.ads;

public interface ng {
}
