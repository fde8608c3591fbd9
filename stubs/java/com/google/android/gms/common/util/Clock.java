// Stands in for Google Play services' clock interface.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();
}
