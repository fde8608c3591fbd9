// Stand-in for the AdColony SDK's controller (d()): its registry of loaded ads (l(), map c_3 by ad id) and its ad
// session (q()).
package com.adcolony.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h
{
     private static h controller;

     private final Registry registry = new Registry();
     private final Session session = new Session();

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

     public Session q()
     {
          return session;
     }

     public static class Registry
     {
          public final Map<String, f> c_3 = new ConcurrentHashMap<>();
     }

     public static class Session
     {
          private boolean open = true;

          /**
           * Ends the ad session.
           */
          public synchronized void j()
          {
               open = false;
          }

          public synchronized boolean isOpen()
          {
               return open;
          }
     }
}
