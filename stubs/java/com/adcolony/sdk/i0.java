// Stand-in for an AdColony ad unit: the session object that it holds (c) and its settings (d), whose flag j asks for
// the ad session to be cleaned up.
package com.adcolony.sdk;

public class i0
{
     public Object c;
     public final Settings d = new Settings();

     public static class Settings
     {
          public boolean j;
     }
}
