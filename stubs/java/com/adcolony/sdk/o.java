// Stand-in for an AdColony message to a view: its body (b), whose values p(key) reads.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class o
{
     public final Body b;

     public o(Map<String, String> values)
     {
          b = new Body(values);
     }

     public static class Body
     {
          private final Map<String, String> values;

          Body(Map<String, String> values)
          {
               this.values = new HashMap<>(values);
          }

          /**
           * The key's value, or "" when the message has none.
           */
          public String p(String key)
          {
               return values.getOrDefault(key, "");
          }
     }
}
