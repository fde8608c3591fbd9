/*
 * Builds Flurry events from one pending parameter map: a adds pairs, b logs the map as an event
 * and f ends a timed event, each taking the map and starting empty. c swaps the pending map with a
 * one-slot stash so a second event can be built without losing the first. b and f post to the UI
 * thread and send only while a Flurry session is active.
 */
package com.quanorix.mx;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class CmXAnalytics
{
     private static Map<String, String> m_Parameters;
     private static Map<String, String> m_ParamStash;
     private static boolean m_fStashed;

     public static void a(String key, String value)
     {
          try
          {
               // Null keys or values are ignored; the map is created on first use.
               if(key != null && value != null)
               {
                    if(m_Parameters == null)
                         m_Parameters = new HashMap<String, String>();

                    m_Parameters.put(key, value);
               }
          }
          catch(Throwable t)
          {
               e(t, "aP");
          }
     }

     public static void b(final String evt, final boolean isTimed)
     {
          // The map is taken before posting, so later a calls start the next event; it is null
          // when nothing was added.
          final Map<String, String> params = m_Parameters;
          m_Parameters = null;
          // Throws if CmX has no activity yet.
          CmX.getActivity().runOnUiThread(new Runnable()
          {
               public void run()
               {
                    try
                    {
                         if(FlurryAgent.isSessionActive())                           
                              FlurryAgent.logEvent(evt, params, isTimed);    
                    }
                    catch(Throwable t)
                    {
                         e(t, "lE");
                    }
               } 
          });
     }

     public static void c()
     {
          // Alternates on each call: the first moves the pending map into the stash, and the
          // second brings it back, replacing whatever was built meanwhile.
          if(m_fStashed)
          {
               m_Parameters = m_ParamStash;
               m_ParamStash = null;
          }
          else
          {
               m_ParamStash = m_Parameters;
               m_Parameters = null;
          }
          m_fStashed = !m_fStashed;
     }

     public static void e(Throwable t, String message)
     {
          FlurryAgent.onError("Quanorix", message, t);
     }

     public static void f(final String evt)
     {
          final Map<String, String> params = m_Parameters;
          m_Parameters = null;
          CmX.getActivity().runOnUiThread(new Runnable()
          {
               public void run()
               {
                    try
                    {
                         if(FlurryAgent.isSessionActive())                           
                              FlurryAgent.endTimedEvent(evt, params);
                    }
                    catch(Throwable t)
                    {
                         e(t, "eE");
                    }
               }
          });
     }

}
