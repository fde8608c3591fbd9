// Stand-in for Flurry's analytics agent: a session started with an API key, and the events and errors logged in it.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events and errors are kept in a local list that log() returns, where the real agent sends them
 * to Flurry's servers.
 */
public class FlurryAgent
{
     private static String apiKey;
     private static FlurryAgentListener listener;
     private static boolean sessionActive;
     private static final Map<String, Map<String, String>> timedEvents = new HashMap<>();
     private static final List<String> log = new ArrayList<>();

     public static synchronized boolean isSessionActive()
     {
          return sessionActive;
     }

     public static synchronized void onStartSession(Context context)
     {
          if (apiKey == null || sessionActive)
               return;
          sessionActive = true;
          if (listener != null)
               listener.onSessionStarted();
     }

     public static synchronized void logEvent(String event, Map<String, String> parameters, boolean timed)
     {
          if (!sessionActive)
               return;
          Map<String, String> params = (parameters != null) ? new HashMap<>(parameters) : new HashMap<>();
          if (timed)
               timedEvents.put(event, params);
          log.add("event " + event + " " + params + (timed ? " timed" : ""));
     }

     /**
      * Ends a timed event that logEvent began; the parameters given here are added to the ones it began with.
      */
     public static synchronized void endTimedEvent(String event, Map<String, String> parameters)
     {
          Map<String, String> params = timedEvents.remove(event);
          if (!sessionActive || params == null)
               return;
          if (parameters != null)
               params.putAll(parameters);
          log.add("end " + event + " " + params);
     }

     public static synchronized void onError(String errorId, String message, Throwable error)
     {
          if (apiKey != null)
               log.add("error " + errorId + " " + message + " " + error);
     }

     /**
      * What the agent has recorded, in order.
      */
     public static synchronized List<String> log()
     {
          return new ArrayList<>(log);
     }

     public static class Builder
     {
          private FlurryAgentListener listener;

          /**
           * These three builder options (log output, uncaught exception capture, session
           * continuation time) are ignored here; the real agent applies them.
           */
          public Builder withLogEnabled(boolean enabled)
          {
               return this;
          }

          public Builder withCaptureUncaughtExceptions(boolean capture)
          {
               return this;
          }

          public Builder withContinueSessionMillis(long millis)
          {
               return this;
          }

          public Builder withListener(FlurryAgentListener listener)
          {
               this.listener = listener;
               return this;
          }

          public void build(Context context, String apiKey)
          {
               synchronized (FlurryAgent.class)
               {
                    FlurryAgent.apiKey = apiKey;
                    FlurryAgent.listener = listener;
               }
          }
     }
}
