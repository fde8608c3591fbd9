/*
 * Wraps one Audience Network rewarded video in the CmXPlugin lifecycle. onRequest initializes the
 * SDK once and loads a single ad on the MX thread, showRewardedAd schedules the show, and onTick
 * reports expiry when the held ad is no longer loaded or valid. The listener class L records in
 * m_fComplete whether the video ran to its end. On close it reports either complete or cancelled,
 * then calls Expire. clearAd destroys the ad so the next request builds a new one.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class CmXPluginFBANR extends CmXPlugin {
    private RewardedVideoAd m_Ad = null;
    /**
     * Set by onRewardedVideoCompleted and read on close; it is reset before each show and after
     * each close so one finished video cannot count for the next.
     */
    private boolean m_fComplete = false;

    @Override
	public boolean canShowRewardedAd() {
        try {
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

                    if (!m_fHaveInit) {
                        if (!AudienceNetworkAds.isInitialized(activity))
                            AudienceNetworkAds.initialize(activity);
                        m_fHaveInit = true;
                    }

                    if (m_Ad == null) {
                        m_Ad = new RewardedVideoAd(activity, getPlacementID());
                        notifyAdRequested();
                        // The provider must implement the rewarded listener interface; a failed
                        // cast or load is caught below and reported.
                        m_Ad.loadAd(m_Ad.buildLoadAdConfig().withAdListener((com.facebook.ads.RewardedVideoAdListener)provider).build());
                    }
                } catch (Throwable e) {
                    reportException(e);
                }
            }
        });
	}
	
	@Override
	public boolean showRewardedAd() {
        // Unlike canShowRewardedAd, this check is not inside a try, so an SDK exception here
        // reaches the caller.
        if (m_Ad != null && m_Ad.isAdLoaded() && !m_Ad.isAdInvalidated()) {
            runOnMXThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // notifyBeginShow comes before show, and notifyAdShown follows it directly
                        // on this thread rather than from a display callback; if show throws, the
                        // failure is reported as a show failure.
                        notifyBeginShow();
                        m_fComplete = false;
                        m_Ad.show();
                        notifyAdShown();
                    } catch (Throwable e) {
                        reportException(e);
                        notifyAdShowFail();
                    }
                }
            });
            // True means the show was scheduled on the MX thread.
            return true;
        }
		return false;
	}
	
	@Override
	public void clearAd() {
        try {
            if (m_Ad != null) {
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
                // Reported on each tick that the base says an ad is held while the SDK ad is
                // unloaded or invalidated.
                if (m_Ad != null && (!m_Ad.isAdLoaded() || m_Ad.isAdInvalidated()))
                    notifyAdExpired();
            }
        } catch (Throwable e) {
            reportException(e);
        }
    }

    public class L implements RewardedVideoAdListener {
        private L() {
        }

        @Override
        public void onRewardedVideoCompleted() {
            m_fComplete = true;
        }

        @Override
        public void onRewardedVideoClosed() {
            // Example: a completion callback followed by close gives complete; a close with no
            // completion callback first gives cancelled.
            if (m_fComplete)
                notifyAdComplete();
            else
                notifyAdCancelled();
            m_fComplete = false;
            Expire();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Expire();
            // Expire runs before the failure notice; error codes map to no-fill, network, or
            // general failure for any other code.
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
