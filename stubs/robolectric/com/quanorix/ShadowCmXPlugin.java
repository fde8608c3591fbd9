// Stand-in for the Quanorix native core's side of CmXPlugin: its configured values, its setup and its events.
package com.quanorix;

import android.util.Log;

import com.quanorix.mx.CmXPlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

@Implements(CmXPlugin.class)
public class ShadowCmXPlugin
{
     @RealObject
     private CmXPlugin real;

     private String value(String key, String fallback)
     {
          synchronized (ShadowQuanorix.class)
          {
               Properties own = ShadowQuanorix.config.get(real);
               return (own != null) ? own.getProperty(key, fallback) : fallback;
          }
     }

     private int number(String key)
     {
          return Integer.parseInt(value(key, "0").trim());
     }

     /**
      * 1 cpm, 2 cpm with up to a tenth either way, 3 test mode, 4 requires consent, 5 has consent, 49 expected reward.
      */
     @Implementation
     protected int g(int key)
     {
          switch (key)
          {
               case 1:
                    return number("cpm");
               case 2:
                    int cpm = number("cpm");
                    return cpm + ThreadLocalRandom.current().nextInt(-cpm / 10, cpm / 10 + 1);
               case 3:
                    return number("test");
               case 4:
                    return number("consentRequired");
               case 5:
                    return number("consent");
               case 49:
                    return number("reward");
          }
          return 0;
     }

     /**
      * 0 app id, 1 placement id.
      */
     @Implementation
     protected String p(int key)
     {
          switch (key)
          {
               case 0:
                    return value("appid", null);
               case 1:
                    return value("placement", null);
          }
          return null;
     }

     @Implementation
     protected void l(String message)
     {
          Log.i("mX", message);
     }

     @Implementation
     protected void n(int code, int value)
     {
          ShadowQuanorix.event(real, code, value);
     }

     @Implementation
     protected void o()
     {
          ShadowQuanorix.setup(real);
     }
}
