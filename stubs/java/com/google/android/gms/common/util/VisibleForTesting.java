// Stands in for Google Play services' marker of members left visible for tests.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
