// Stand-in for the AdColony SDK's controller (d()): its registry of loaded ads (l(), map c_3 by ad id).
package com.adcolony.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h
{
     private static h controller;

     private final Registry registry = new Registry();

     public static synchronized h d()
     {
          if (controller == null)
               controller = new h();
          return controller;
     }

     public Registry l()
     {
          return registry;
     }

     public static class Registry
     {
          public final Map<String, f> c_3 = new ConcurrentHashMap<>();
     }
}
