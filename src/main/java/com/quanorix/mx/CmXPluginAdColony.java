/*
 * Loads and shows rewarded ads through the AdColony SDK. onRequest configures the SDK once per
 * process and then asks for an ad, passing provider as the listener. The inner listener L stores a
 * filled result in m_Ad and turns the SDK's opened, clicked, closed and expiring callbacks into
 * the plugin's notify calls. showRewardedAd, canShowRewardedAd and onTick check m_Ad.a() before
 * they act, and a show or clearAd sets m_Ad back to null so that onRequest can ask again.
 */
package com.quanorix.mx;

import com.adcolony.sdk.a;
import com.adcolony.sdk.f;
import com.adcolony.sdk.g;
import com.adcolony.sdk.h;

import java.util.Arrays;

import unnamed.AdColonyAdListener;

public class CmXPluginAdColony extends CmXPlugin {

	public class L extends AdColonyAdListener {
		private L() {
		}

		@Override
		public void onClicked(f ad) {
			CmXPluginAdColony.this.notifyAdClicked();
		}

		@Override
		public void onClosed(f ad) {
			CmXPluginAdColony.this.notifyAdComplete();
		}

		@Override
		public void onExpiring(f ad) {
			// Expiry callbacks are ignored for any object other than the one now held, so a stale
			// object cannot mark the current one as expired.
			if (CmXPluginAdColony.this.m_Ad == ad && CmXPluginAdColony.this.m_Ad != null)
				CmXPluginAdColony.this.notifyAdExpired();
		}

		@Override
		public void onLeftApplication(f ad) {
		}

		@Override
		public void onOpened(f ad) {
			CmXPluginAdColony.this.notifyAdShown();
		}

		@Override
		public void onRequestFilled(f ad) {
			CmXPluginAdColony.this.m_Ad = ad;
			// route the loaded ad's callbacks to this plugin's listener
			CmXPluginAdColony.this.m_Ad.a = (AdColonyAdListener)CmXPluginAdColony.this.provider;
			CmXPluginAdColony.this.notifyAdReceived();
		}

		@Override
		public void onRequestNotFilled(g zone) {
			CmXPluginAdColony.this.m_Ad = null;
			CmXPluginAdColony.this.notifyAdRequestFail(AD_REQUEST_FAILED_GENERAL);
		}
	}

	/**
	 * This flag is static, so configuration runs at most once per process across instances. It is
	 * set before the call, so a configure call that throws is not retried.
	 */
	private static boolean m_sInit = false;

	private f m_Ad = null;

	private void initSdk() {
		if (!m_sInit) {
			m_sInit = true;
			try {
				// app id first, then the zone ids, separated by ':'
				String[] appIDs = getAppID().split(":");
				// For example, with getAppID() of "app:z1:z2", appIDs[0] is "app" and the copied
				// range is {"z1","z2"}; with no ':' in the string, the range is empty.
				a.d(getActivity(), null, appIDs[0], Arrays.copyOfRange(appIDs, 1, appIDs.length));
			} catch (Throwable e) {
				reportException(e);
			}
		}
	}

	@Override
	public void clearAd() {
		// If m_Ad is null, reading its field throws and the exception is reported, while
		// super.clearAd still runs because it sits outside the try.
		try {
			// drop the ad from the SDK's registry
			h.d().l().c_3.remove(this.m_Ad.g);
			this.m_Ad = null;
		} catch (Exception e) {
			reportException(e);
		}
		super.clearAd();
	}

	@Override
	public boolean canShowRewardedAd() {
		try {
			if (this.m_Ad == null || this.m_Ad.a())
				return false;
			return true;
		} catch (Throwable e) {
			reportException(e);
			return false;
		}
	}

	@Override
	public void onRequest() {
		try {
			initSdk();
			if (this.m_Ad == null) {
				notifyAdRequested();
				// The result arrives later through L.onRequestFilled or L.onRequestNotFilled, and
				// no new request is made while m_Ad is set.
				a.i(getPlacementID(), (AdColonyAdListener)this.provider);
			}
		} catch (Throwable e) {
			reportException(e);
		}
	}

	@Override
	public boolean showRewardedAd() {
		try {
			if (this.m_Ad == null || this.m_Ad.a())
				return false;

			// Returns true as soon as the task is posted, before anything is shown; the task
			// checks m_Ad again because a callback may change it before the UI thread runs the
			// task.
			CmX.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (CmXPluginAdColony.this.m_Ad != null && !CmXPluginAdColony.this.m_Ad.a()) {
							CmXPluginAdColony.this.m_Ad.e();
							// Cleared after showing so the next onRequest requests a fresh ad.
							CmXPluginAdColony.this.m_Ad = null;
						}
					} catch (Throwable t) {
						CmXPluginAdColony.this.reportException(t);
					}
				}
			});
			return true;
		} catch (Throwable e) {
			reportException(e);
			return false;
		}
	}

	@Override
	public void onTick(long dt) {
		// Fires on every tick while the held object's a() is true, until clearAd or a new fill
		// replaces it.
		if (this.m_Ad != null && this.m_Ad.a())
			notifyAdExpired();
	}

	@Override
	public void Terminate() {
		try {
			clearAd();
		} catch (Throwable t) {
			reportException(t);
		}
	}
}
