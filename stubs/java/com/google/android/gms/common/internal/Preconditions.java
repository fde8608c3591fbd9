// Stand-in for Google Play services' Preconditions.
package com.google.android.gms.common.internal;

public final class Preconditions
{
     public static <T> T checkNotNull(T value)
     {
          return checkNotNull(value, "null reference");
     }

     public static <T> T checkNotNull(T value, Object message)
     {
          if (value == null)
               throw new NullPointerException(String.valueOf(message));
          return value;
     }

     public static void checkArgument(boolean condition, Object message)
     {
          if (!condition)
               throw new IllegalArgumentException(String.valueOf(message));
     }
}
