/*
 * Wraps one Audience Network interstitial in the CmXPlugin lifecycle. onRequest initializes the
 * SDK once and starts loading a single ad on the MX thread. canShowInterstitialAd and
 * showInterstitialAd proceed only while that ad is loaded and not invalidated, and onTick reports
 * expiry once it stops qualifying. The listener class L turns SDK callbacks into notify calls and
 * calls Expire on dismissal or error. m_Ad is shared by all of these, and clearAd destroys it so
 * the next onRequest can load another.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class CmXPluginFBAN extends CmXPlugin {
    /**
     * The single interstitial being loaded or held; null means none, and onRequest creates a new
     * one only while it is null.
     */
    private InterstitialAd m_Ad = null;

    @Override
	public boolean canShowInterstitialAd() {
        try {
            // Any SDK exception is reported and the ad is treated as not showable.
            return (m_Ad != null && m_Ad.isAdLoaded() && !m_Ad.isAdInvalidated());
        } catch (Throwable e) {
            reportException(e);
        }
		return false;
	}
	
	@Override
	public void onRequest() {
        runOnMXThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getActivity();

                    // m_fHaveInit limits initialization to the first request, and the SDK's own
                    // isInitialized check skips it if the SDK is already set up.
                    if (!m_fHaveInit) {
                        if (!AudienceNetworkAds.isInitialized(activity))
                            AudienceNetworkAds.initialize(activity);
                        m_fHaveInit = true;
                    }

                    if (m_Ad == null) {
                        m_Ad = new InterstitialAd(activity, getPlacementID());
                        notifyAdRequested();
                        // provider is cast to the listener interface, so load callbacks reach it;
                        // a failed cast or load throws into the catch below and is reported.
                        m_Ad.loadAd(m_Ad.buildLoadAdConfig().withAdListener((com.facebook.ads.InterstitialAdListener)provider).build());
                    }
                } catch (Throwable e) {
                    reportException(e);
                }
            }
        });
	}
	
	@Override
	public boolean showInterstitialAd() {
        try {
            if (m_Ad != null && m_Ad.isAdLoaded() && !m_Ad.isAdInvalidated()) {
                runOnMXThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The state is checked again on the MX thread because the ad can be
                            // invalidated between the caller's check and this run; the caller has
                            // already received true by then.
                            if (m_Ad.isAdLoaded() && !m_Ad.isAdInvalidated()) {
                                notifyBeginShow();
                                m_Ad.show();
                            }
                        } catch (Exception e) {
                            reportException(e);
                        }
                    }
                });
                // True means a show was scheduled on the MX thread, not that it happened.
                return true;
            }
        } catch (Throwable e) {
            reportException(e);
        }
		return false;
	}
	
	@Override
	public void clearAd() {
        try {
            if (m_Ad != null) {
                // Destroy before nulling; the next onRequest then builds a fresh ad.
                m_Ad.destroy();
                m_Ad = null;
            }
            super.clearAd();
        } catch (Throwable e) {
            reportException(e);
        }
	}
	
    @Override
    public void onTick(long dt) {
        try {
            if (m_fHasAd) {
                if (m_Ad != null) {
                    // While the base reports an ad held, an ad that is not loaded or was
                    // invalidated by the SDK is reported expired on every tick it stays that way.
                    if (!m_Ad.isAdLoaded() || m_Ad.isAdInvalidated())
                        notifyAdExpired();
                }
            }
        } catch (Throwable e) {
            reportException(e);
        }
    }

    public class L implements InterstitialAdListener {
        private L() {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            notifyAdShown();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            notifyAdComplete();
            // Dismissal ends this ad's use, so Expire follows the completion notice.
            Expire();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Expire();
            // Maps the SDK error code to the plugin's failure kind: the no-fill code gives NOFILL,
            // the network code gives NETWORK, and any other code gives GENERAL.
            notifyAdRequestFail(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE ? AD_REQUEST_FAILED_NOFILL :
                    adError.getErrorCode() == AdError.NETWORK_ERROR_CODE ? AD_REQUEST_FAILED_NETWORK : AD_REQUEST_FAILED_GENERAL);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            notifyAdReceived();
        }

        @Override
        public void onAdClicked(Ad ad) {
            notifyAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
