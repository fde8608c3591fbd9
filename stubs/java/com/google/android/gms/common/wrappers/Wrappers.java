// Stands in for Google Play services' wrapper around the package manager.
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Wrappers {
    public static PackageManager packageManager(Context context) {
        return context.getPackageManager();
    }
}
