// Stand-in for an AdColony zone, as a request that was not filled reports it.
package com.adcolony.sdk;

public class g
{
     final String id;

     g(String id)
     {
          this.id = id;
     }
}
