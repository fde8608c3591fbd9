// Stands in for the ads SDK's protocol buffer extension registry.
package com.google.android.gms.internal.ads;

public class x6 {
}
