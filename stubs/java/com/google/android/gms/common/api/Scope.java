// Stand-in for Google Play services' Scope: an OAuth scope, named by its URI.
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Scope implements Serializable
{
     private final String uri;

     public Scope(String uri)
     {
          this.uri = uri;
     }

     @Override
     public boolean equals(Object o)
     {
          return o instanceof Scope && ((Scope) o).uri.equals(uri);
     }

     @Override
     public int hashCode()
     {
          return uri.hashCode();
     }

     @Override
     public String toString()
     {
          return uri;
     }
}
