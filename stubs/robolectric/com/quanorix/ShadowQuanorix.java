// Stand-in for the Quanorix native core (libquanorix): Quanorix's natives, and the mediation state they keep.
package com.quanorix;

import android.app.Activity;
import android.os.SystemClock;

import com.quanorix.mx.CmX;
import com.quanorix.mx.CmXPlugin;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The mediation configuration, which the real core fetches, is read from the properties file that the system
 * property quanorix.config names: plugins=Admob,AdmobR lists the CmXPlugin classes, and for each one
 * &lt;Name&gt;.appid, .placement, .cpm, .reward (the expected reward), .test, .consentRequired and .consent.
 */
@Implements(Quanorix.class)
public class ShadowQuanorix
{
     public static final int TICK = 1000;

     static final List<CmXPlugin> plugins = new ArrayList<>();
     static final Map<CmXPlugin, Properties> config = new IdentityHashMap<>();
     static final Map<CmXPlugin, String> names = new IdentityHashMap<>();
     static CmXPlugin showing;
     static boolean paused;
     static long lastTick;

     /**
      * The plugins that the last init created, in the order of the configuration.
      */
     public static synchronized List<CmXPlugin> plugins()
     {
          return new ArrayList<>(plugins);
     }

     /**
      * Between tests, as between runs of the app: the core, Quanorix and CmX start anew (Robolectric empties the mX
      * thread's queue after each test, so a test that inits calls this when it ends).
      */
     public static synchronized void reset()
     {
          if (CmX.m_HT != null)
               CmX.m_HT.quit();
          for (String field : new String[] { "m_fHaveScheduled", "m_fPaused", "m_fLPDCheck" })
               ReflectionHelpers.setStaticField(CmX.class, field, false);
          for (String field : new String[] { "m_HT", "m_Handler", "m_Runnable", "m_cb", "m_Activity", "m_NetworkReceiver", "m_BatteryReceiver" })
               ReflectionHelpers.setStaticField(CmX.class, field, null);
          ReflectionHelpers.setStaticField(CmX.class, "m_tNext", 0L);
          ReflectionHelpers.setStaticField(CmX.class, "m_iCount", 0);
          ReflectionHelpers.setStaticField(Quanorix.class, "m_mX", null);
          ReflectionHelpers.setStaticField(Quanorix.class, "m_Listener", null);
          plugins.clear();
          config.clear();
          names.clear();
          showing = null;
          paused = false;
     }

     @Implementation
     protected static void i(Activity activity, QuanorixCallbacks listener, CmX mX) throws Exception
     {
          Properties props = new Properties();
          String path = System.getProperty("quanorix.config");
          if (path != null)
               try (Reader in = new FileReader(path))
               {
                    props.load(in);
               }
          synchronized (ShadowQuanorix.class)
          {
               plugins.clear();
               paused = false;
               showing = null;
          }
          // The mX thread is started first, so that what a plugin posts to it while it is built is not dropped; it
          // runs that once the plugins are set up.
          lastTick = SystemClock.uptimeMillis();
          CmX.sT(TICK);
          ShadowLooper looper = Shadows.shadowOf(CmX.m_HT.getLooper());
          looper.pause();
          for (String name : props.getProperty("plugins", "").split(","))
          {
               name = name.trim();
               if (name.isEmpty())
                    continue;
               CmXPlugin plugin = (CmXPlugin) Class.forName("com.quanorix.mx.CmXPlugin" + name).getConstructor().newInstance();
               synchronized (ShadowQuanorix.class)
               {
                    Properties own = new Properties();
                    for (String key : props.stringPropertyNames())
                         if (key.startsWith(name + "."))
                              own.setProperty(key.substring(name.length() + 1), props.getProperty(key));
                    config.put(plugin, own);
                    names.put(plugin, name);
                    plugins.add(plugin);
               }
               plugin.setupObject();
               plugin.Init();
          }
          looper.unPause();
     }

     /**
      * setupObject: the plugin's provider is a new instance of its inner class L, where it has one.
      */
     static void setup(CmXPlugin plugin)
     {
          try
          {
               Constructor<?> c = Class.forName(plugin.getClass().getName() + "$L").getDeclaredConstructor(plugin.getClass());
               c.setAccessible(true);
               plugin.provider = c.newInstance(plugin);
          }
          catch (ClassNotFoundException e)
          {
               plugin.provider = null;
          }
          catch (ReflectiveOperationException e)
          {
               throw new IllegalStateException(e);
          }
     }

     /**
      * The tick on the mX thread: plugins that hold no ad and have no request out are asked for one, and each gets
      * the time since the last tick.
      */
     static void tick()
     {
          long now = SystemClock.uptimeMillis();
          long elapsed = now - lastTick;
          lastTick = now;
          if (!paused)
               for (CmXPlugin plugin : plugins())
               {
                    try
                    {
                         if (!plugin.m_fHasAd && !plugin.pendingRequest && showing != plugin)
                              plugin.r();
                         plugin.y(elapsed);
                    }
                    catch (Throwable t)
                    {
                         plugin.reportException(t);
                    }
               }
          CmX.sT(TICK);
     }

     /**
      * A plugin's event (CmXPlugin's AD_ codes).
      */
     static void event(CmXPlugin plugin, int code, int value)
     {
          plugin.l(names.get(plugin) + " event " + code + " " + value);
          switch (code)
          {
               case 1:
                    plugin.pendingRequest = true;
                    break;
               case 2:
               case 3:
                    plugin.pendingRequest = false;
                    break;
               case 7:
                    endShow(plugin);
                    CmX.c(true, (value != 0) ? value : plugin.getExpectedReward());
                    break;
               case 5:
               case 9:
                    endShow(plugin);
                    CmX.c(false, 0);
                    break;
          }
     }

     private static synchronized void endShow(CmXPlugin plugin)
     {
          if (showing == plugin)
               showing = null;
     }

     /**
      * Cross-promotion goes through f() and w(), the other types through canShow and Show.
      */
     private static boolean canShow(CmXPlugin plugin, int type)
     {
          return (type == Quanorix.CROSSPROMO) ? plugin.f() : plugin.canShow(type);
     }

     @Implementation
     protected static int c(int type)
     {
          for (CmXPlugin plugin : plugins())
               if (canShow(plugin, type))
                    return 1;
          return 0;
     }

     @Implementation
     protected static int s(int type)
     {
          CmXPlugin best = null;
          for (CmXPlugin plugin : plugins())
               if (canShow(plugin, type) && (best == null || plugin.getCPM() > best.getCPM()))
                    best = plugin;
          if (best == null)
               return 0;
          synchronized (ShadowQuanorix.class)
          {
               showing = best;
          }
          if ((type == Quanorix.CROSSPROMO) ? best.w() : best.Show(type))
               return 1;
          endShow(best);
          return 0;
     }

     @Implementation
     protected static void p()
     {
          paused = true;
          CmX.p();
          for (CmXPlugin plugin : plugins())
               plugin.op();
     }

     @Implementation
     protected static void r()
     {
          paused = false;
          CmX.r();
          for (CmXPlugin plugin : plugins())
               plugin.or();
     }

     @Implementation
     protected static void t()
     {
          for (CmXPlugin plugin : plugins())
               plugin.ot();
          synchronized (ShadowQuanorix.class)
          {
               plugins.clear();
               config.clear();
               names.clear();
               showing = null;
          }
     }
}
