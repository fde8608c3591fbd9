// Stand-in for the game engine, iXActivity's native side: it prints and keeps the calls that it receives.
package com.jalmelia.ix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(iXActivity.class)
public class ShadowiXActivity extends ShadowNativeActivity
{
     public static final int KEEP = 200;

     private static final List<String> calls = new ArrayList<>();
     private static int uiHint;

     /**
      * The last calls that the engine received (at most KEEP), oldest first, as "NotifyOption 9 5".
      */
     public static synchronized List<String> calls()
     {
          return new ArrayList<>(calls);
     }

     /**
      * The engine's UI changes: what getUIHint answers from now on.
      */
     public static synchronized void showUI(int hint)
     {
          uiHint = hint;
     }

     /**
      * The engine starts anew, as between runs of the app.
      */
     public static synchronized void reset()
     {
          calls.clear();
          uiHint = 0;
     }

     static synchronized void receive(String call)
     {
          System.out.println("engine <- " + call);
          calls.add(call);
          if (calls.size() > KEEP)
               calls.remove(0);
     }

     @Implementation
     protected static void NotifyOption(int option, int value)
     {
          receive("NotifyOption " + option + " " + value);
     }

     @Implementation
     protected static void IAPNotify(int result, String callbackId)
     {
          receive("IAPNotify " + result + " " + callbackId);
     }

     @Implementation
     protected static void setLanguage(String language)
     {
          receive("setLanguage " + language);
     }

     @Implementation
     protected static synchronized int getUIHint()
     {
          receive("getUIHint");
          return uiHint;
     }
}
