package com.jalmelia.ix;

import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.android.billingclient.api.BillingClientImpl;
import com.quanorix.Quanorix;
import com.quanorix.mx.CmX;
import com.quanorix.mx.CmXAnalytics;

import unnamed.NetworkStateMonitor;
import unnamed.PurchaseManager;
import unnamed.SettingsManager;

/**
 * The game's activity. Its native side is the game engine: the engine calls the static members, and the native
 * methods are the Java side's calls into the engine.
 */
public class iXActivity extends NativeActivity
{
	public static iXActivity m_Activity;
	/**
	 * 0 before onCreate and after onDestroy, 1 while created or paused, 2 while resumed.
	 */
	public static int m_State;
	/**
	 * The view that Play Games shows its pop-ups over: the window's decor view.
	 */
	public static View gamesPopupView;
	/**
	 * Play Games, set by iXOnline.Init: the activity's results and focus changes reach it from then on.
	 */
	public static iXOnline online;

	private static Handler m_BackgroundHandler;

	/**
	 * Kept here because SharedPreferences holds its change listener weakly.
	 */
	private SettingsManager m_Settings;

	public static native void NotifyOption(int option, int value);

	public static native void IAPNotify(int result, String callbackId);

	public static native void setLanguage(String language);

	/**
	 * What the engine's UI is showing: 1 and 4 let Play Games show toasts, 2 keeps its prompts away.
	 */
	public static native int getUIHint();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_Activity = this;
		SettingsManager.activity = this;
		m_State = 1;
		gamesPopupView = getWindow().getDecorView();
		new iXOnline();
		m_Settings = new SettingsManager();
		new NetworkStateMonitor();
		PurchaseManager.billingClient = new BillingClientImpl(this, PurchaseManager.purchaseListener);
		PurchaseManager.queryPurchases();
		Quanorix.init(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (online != null)
			iXOnline.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (online != null && hasFocus)
			iXOnline.gameGetFocus();
		else if (online != null)
			iXOnline.gameLoseFocus();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_State = 2;
		Quanorix.resume();
	}

	@Override
	protected void onPause()
	{
		Quanorix.pause();
		m_State = 1;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		Quanorix.terminate();
		try
		{
			// Registered on this activity, so a later one registers its own.
			unregisterReceiver(NetworkStateMonitor.networkReceiver);
		}
		catch (Exception ex)
		{
		}
		NetworkStateMonitor.networkReceiver = null;
		if (m_Activity == this)
		{
			m_Activity = null;
			SettingsManager.activity = null;
			gamesPopupView = null;
		}
		m_State = 0;
		super.onDestroy();
	}

	/**
	 * The engine's purchase call: opens the store's flow for sku. The result reaches the engine through IAPNotify
	 * with callbackId.
	 */
	public static void IAPPurchase(final String sku, String callbackId)
	{
		PurchaseManager.pendingSku = sku;
		PurchaseManager.pendingCallbackId = callbackId;
		PurchaseManager.runWhenReady(new Runnable()
		{
			public void run()
			{
				if (((BillingClientImpl) PurchaseManager.billingClient).launch(m_Activity, sku).responseCode != 0)
				{
					PurchaseManager.notifyPending(2);
				}
			}
		});
	}

	/**
	 * Runs r on the app's background thread, which has a Looper, so r may make Handlers.
	 */
	public static synchronized void runOnBackgroundThread(Runnable r)
	{
		if (m_BackgroundHandler == null)
		{
			HandlerThread thread = new HandlerThread("iXBackground");
			thread.start();
			m_BackgroundHandler = new Handler(thread.getLooper());
		}
		m_BackgroundHandler.post(r);
	}

	/**
	 * Shows a dialog with two buttons; the Runnable of the chosen one runs on the background thread.
	 */
	public static void showYesNoDialog(final String title, final String message, final String yes, final String no,
			final Runnable onYes, final Runnable onNo)
	{
		m_Activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(m_Activity).setTitle(title).setMessage(message).setCancelable(false)
					.setPositiveButton(yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							runOnBackgroundThread(onYes);
						}
					})
					.setNegativeButton(no, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							runOnBackgroundThread(onNo);
						}
					}).show();
			}
		});
	}

	public static String getVersionCode()
	{
		try
		{
			return Integer.toString(m_Activity.getPackageManager().getPackageInfo(m_Activity.getPackageName(), 0).versionCode);
		}
		catch (Exception ex)
		{
			return "0";
		}
	}

	/**
	 * Logs the event with one parameter through the ad mediation's analytics.
	 */
	public static void AnalyticsTrack(String event, String key, String value)
	{
		try
		{
			CmXAnalytics.a(key, value);
			CmXAnalytics.b(event, false);
		}
		catch (Exception ex)
		{
		}
	}

	public static void reportException(Exception e)
	{
		CmX.reportException(e, "iX");
	}
}
