// Stand-in for the Tapjoy SDK and its service: the connection and session, placement content stocked through stock(),
// and the player's currency balance, which changes only through earn() and spendCurrency().
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class Tapjoy
{
     static final String CURRENCY = "coins";

     private static boolean connected;
     private static boolean session;
     private static final Map<String, ArrayDeque<Integer>> stock = new HashMap<>();
     private static int balance;
     private static int known;
     private static TJEarnedCurrencyListener earnedListener;
     static TJPlacement onScreen;

     /**
      * Connects with the network up; the listener hears the outcome on the main thread.
      */
     public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener)
     {
          NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
          boolean ok = sdkKey != null && !sdkKey.isEmpty() && network != null && network.isConnected();
          synchronized (Tapjoy.class)
          {
               connected |= ok;
          }
          post(() -> {
               if (ok)
                    listener.onConnectSuccess();
               else
                    listener.onConnectFailure();
          });
     }

     public static synchronized boolean isConnected()
     {
          return connected;
     }

     public static void setActivity(Activity activity)
     {
     }

     public static synchronized void startSession()
     {
          session = connected;
     }

     public static synchronized void endSession()
     {
          session = false;
     }

     public static synchronized boolean isSessionActive()
     {
          return session;
     }

     public static TJPlacement getPlacement(String name, TJPlacementListener listener)
     {
          return new TJPlacement(name, listener);
     }

     /**
      * Stocks content for the placement; a video's viewer earns the reward (0 for none).
      */
     public static synchronized void stock(String placement, int reward)
     {
          stock.computeIfAbsent(placement, k -> new ArrayDeque<>()).add(reward);
     }

     static synchronized Integer take(String placement)
     {
          ArrayDeque<Integer> content = stock.get(placement);
          return (connected && content != null) ? content.poll() : null;
     }

     /**
      * The content that the viewer sees now, or null.
      */
     public static TJPlacement onScreen()
     {
          return onScreen;
     }

     /**
      * The player earns currency, as the service credits it.
      */
     public static synchronized void earn(int amount)
     {
          balance += amount;
     }

     /**
      * The balance that the service holds.
      */
     public static synchronized int balance()
     {
          return balance;
     }

     public static synchronized void setEarnedCurrencyListener(TJEarnedCurrencyListener listener)
     {
          earnedListener = listener;
     }

     /**
      * Answers on the main thread; what was earned since the app last heard the balance goes to the earned listener first.
      */
     public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener)
     {
          post(() -> {
               int now, earned;
               TJEarnedCurrencyListener earnedTo;
               synchronized (Tapjoy.class)
               {
                    now = connected ? balance : -1;
                    earned = balance - known;
                    earnedTo = earnedListener;
                    if (connected)
                         known = balance;
               }
               if (now < 0)
                    listener.onGetCurrencyBalanceResponseFailure("Not connected");
               else
               {
                    if (earned > 0 && earnedTo != null)
                         earnedTo.onEarnedCurrency(CURRENCY, earned);
                    listener.onGetCurrencyBalanceResponse(CURRENCY, now);
               }
          });
     }

     /**
      * Spends from the balance; the listener hears the new balance on the main thread.
      */
     public static void spendCurrency(int amount, TJSpendCurrencyListener listener)
     {
          post(() -> {
               boolean ok;
               int now;
               synchronized (Tapjoy.class)
               {
                    ok = connected && amount > 0 && amount <= balance;
                    if (ok)
                         known = balance -= amount;
                    now = balance;
               }
               if (ok)
                    listener.onSpendCurrencyResponse(CURRENCY, now);
               else
                    listener.onSpendCurrencyResponseFailure("Cannot spend " + amount);
          });
     }

     static void post(Runnable r)
     {
          new Handler(Looper.getMainLooper()).post(r);
     }
}
