// Test helper: Unity's player class, as Quanorix looks it up when the game runs inside Unity.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
     public static Activity currentActivity;
     public static final List<String> messages = new ArrayList<>();

     public static void UnitySendMessage(String object, String method, String message)
     {
          messages.add(object + " " + method + " " + message);
     }
}
