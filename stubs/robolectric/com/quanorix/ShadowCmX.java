// Stand-in for the Quanorix native core's side of CmX: the tick, and the device states that CmX reports.
package com.quanorix;

import com.quanorix.mx.CmX;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(CmX.class)
public class ShadowCmX
{
     /**
      * The last value that CmX reported for each device state (1 low-RAM device, 2 battery, 3 network).
      */
     public static final Map<Integer, Integer> states = new HashMap<>();

     @Implementation
     protected static void f()
     {
          ShadowQuanorix.tick();
     }

     @Implementation
     protected static void s(int state, int value)
     {
          synchronized (states)
          {
               states.put(state, value);
          }
     }
}
