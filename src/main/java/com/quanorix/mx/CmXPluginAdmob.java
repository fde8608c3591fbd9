/*
 * Loads and shows interstitial ads. The first onRequest posts MobileAds.initialize to the MX
 * thread, and its completion handler re-enters onRequest, which posts InterstitialAd.load to the
 * UI thread with provider as the load callback. L.onAdLoaded stores the ad and sets the inherited
 * m_fHasAd flag, which canShowInterstitialAd and showInterstitialAd both need. L.onAdFailedToLoad
 * clears both and reports a failure reason. After a show, the full-screen callbacks clear m_fHasAd
 * and report the outcome.
 */
package com.quanorix.mx;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial ads through Google Mobile Ads. MobileAds.initialize runs once, and after that
 * onRequest requests one ad at a time.
 */
public class CmXPluginAdmob extends CmXPlugin {

	public class L extends InterstitialAdLoadCallback {
		private L() {
		}

		@Override
		public void onAdFailedToLoad(LoadAdError loadAdError) {
			CmXPluginAdmob.this.m_fHasAd = false;
			CmXPluginAdmob.this.m_Ad = null;
			// No fill and mediation no fill give NOFILL, a network error gives NETWORK and an
			// internal error gives GENERAL, while an invalid request or any other code falls back
			// to NOFILL.
			switch (loadAdError.getCode()) {
				case AdRequest.ERROR_CODE_NO_FILL:
				case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
					CmXPluginAdmob.this.notifyAdRequestFail(AD_REQUEST_FAILED_NOFILL);
					break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR:
					CmXPluginAdmob.this.notifyAdRequestFail(AD_REQUEST_FAILED_NETWORK);
					break;
				case AdRequest.ERROR_CODE_INTERNAL_ERROR:
					CmXPluginAdmob.this.notifyAdRequestFail(AD_REQUEST_FAILED_GENERAL);
					break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST:
				default:
					CmXPluginAdmob.this.notifyAdRequestFail(AD_REQUEST_FAILED_NOFILL);
					break;
			}
		}

		@Override
		public void onAdLoaded(InterstitialAd interstitialAd) {
			CmXPluginAdmob.this.m_Ad = interstitialAd;
			CmXPluginAdmob.this.m_Ad.setImmersiveMode(true);
			CmXPluginAdmob.this.m_fHasAd = true;
			CmXPluginAdmob.this.notifyAdReceived();
		}
	}

	private InterstitialAd m_Ad = null;

	/**
	 * True only while initialize is in flight, so repeated onRequest calls made before completion
	 * do not start a second initialization.
	 */
	private boolean m_fInitPending = false;

	@Override
	public boolean canShowInterstitialAd() {
		try {
			return (this.m_Ad != null && this.m_fHasAd);
		} catch (Throwable t) {
			reportException(t);
			return false;
		}
	}

	@Override
	public void onRequest() {
		// This condition guards both branches, so nothing is requested while an ad is held, while
		// the flag says one is available, or while initialization is pending.
		if (!this.m_fHasAd && this.m_Ad == null && !this.m_fInitPending)
			if (!this.m_fHaveInit) {
				this.m_fInitPending = true;
				runOnMXThread(new Runnable() {
					@Override
					public void run() {
						try {
							MobileAds.initialize(CmXPluginAdmob.this.getActivity(), new OnInitializationCompleteListener() {
								@Override
								public void onInitializationComplete(InitializationStatus status) {
									CmXPluginAdmob.this.m_fHaveInit = true;
									CmXPluginAdmob.this.m_fInitPending = false;
									// Calling onRequest again now that m_fHaveInit is true sends the
									// first load request.
									CmXPluginAdmob.this.onRequest();
								}
							});
						} catch (Throwable t) {
							CmXPluginAdmob.this.reportException(t);
						}
					}
				});
			} else {
				this.m_fHasAd = false;
				final String pid = getPlacementID();
				final AdRequest req = new AdRequest.Builder().build();
				// notifyAdRequested is sent before the load task is posted, so it comes before the
				// L callbacks for this request.
				notifyAdRequested();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							InterstitialAd.load(CmXPluginAdmob.this.getActivity(), pid, req, (InterstitialAdLoadCallback) CmXPluginAdmob.this.provider);
						} catch (Throwable t) {
							CmXPluginAdmob.this.reportException(t);
						}
					}
				});
			}
	}

	@Override
	public boolean showInterstitialAd() {
		if (!this.m_fHasAd || this.m_Ad == null) {
			return false;
		}
		// Returns true once the task is posted; whether the ad actually showed is reported later
		// through the callbacks below.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The callback is attached before show so that display, dismissal and show
					// failure all reach this plugin, and each of them except impression clears
					// m_fHasAd.
					CmXPluginAdmob.this.m_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							CmXPluginAdmob.this.m_fHasAd = false;
							CmXPluginAdmob.this.notifyAdComplete();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError error) {
							CmXPluginAdmob.this.m_fHasAd = false;
							CmXPluginAdmob.this.notifyAdShowFail();
						}

						@Override
						public void onAdImpression() {
						}

						@Override
						public void onAdShowedFullScreenContent() {
							CmXPluginAdmob.this.m_fHasAd = false;
							CmXPluginAdmob.this.notifyAdShown();
						}
					});
					CmXPluginAdmob.this.m_Ad.show(CmXPluginAdmob.this.getActivity());
					// An ad is shown only once. Dropping it lets the next onRequest load another.
					CmXPluginAdmob.this.m_Ad = null;
				} catch (Throwable t) {
					CmXPluginAdmob.this.reportException(t);
				}
			}
		});
		return true;
	}

	@Override
	public void clearAd() {
		try {
			// Only the reference is dropped here and m_fHasAd is left to super.clearAd; anything
			// thrown is reported.
			this.m_Ad = null;
			super.clearAd();
		} catch (Throwable t) {
			reportException(t);
		}
	}

	@Override
	public void onTick(long dt) {
	}
}
