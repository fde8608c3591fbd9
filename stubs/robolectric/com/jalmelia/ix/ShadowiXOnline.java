// Stand-in for the game engine's side of iXOnline: the engine receives iXOnline's answers (jniNotify*) as it does
// iXActivity's calls.
package com.jalmelia.ix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Base64;

@Implements(iXOnline.class)
public class ShadowiXOnline
{
     @Implementation
     protected static void jniNotifyScores(int requestId, int[] scores, String[] tags, int[] users)
     {
          ShadowiXActivity.receive("jniNotifyScores " + requestId + " " + Arrays.toString(scores) + " " + Arrays.toString(tags) + " " + Arrays.toString(users));
     }

     /**
      * The state as "jniNotifyState slot base64-of-message version status".
      */
     @Implementation
     protected static void jniNotifyState(int slot, byte[] message, int version, int status)
     {
          ShadowiXActivity.receive("jniNotifyState " + slot + " " + Base64.getEncoder().encodeToString(message) + " " + version + " " + status);
     }

     @Implementation
     protected static void jniNotifyValue(int value, int requestId)
     {
          ShadowiXActivity.receive("jniNotifyValue " + value + " " + requestId);
     }
}
