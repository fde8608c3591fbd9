// Stands in for the ads SDK's internal marker type.
package com.google.android.gms.internal.ads;

public class xi {}
