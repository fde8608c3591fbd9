// Stand-in for Google Play services' Objects helper.
package com.google.android.gms.common.internal;

public final class Objects
{
     public static boolean equal(Object a, Object b)
     {
          return java.util.Objects.equals(a, b);
     }
}
