// Stands in for Google Play services' check of whether code runs inside the Play services package.
package com.google.android.gms.common.util;

public final class ClientLibraryUtils {
    /** This copy is linked into the app, never into the Play services package. */
    public static boolean isPackageSide() {
        return false;
    }
}
