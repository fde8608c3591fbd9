// Stands in for the media player's track format.
package com.google.android.gms.internal.ads;

public class zzjq {
}
