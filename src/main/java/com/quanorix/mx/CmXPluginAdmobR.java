/*
 * Loads and shows rewarded ads. Requests wait for a single MobileAds.initialize whose completion
 * handler calls onRequest again, and then RewardedAd.load runs on the UI thread with provider as
 * the load callback. L keeps the loaded ad in m_Ad or maps the load error to a failure reason.
 * During a show, the reward listener records an earned reward in fAward and iAmount, and the
 * dismissal callback reads them to choose between a complete notification, with or without an
 * amount, and a cancelled one.
 */
package com.quanorix.mx;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CmXPluginAdmobR extends CmXPlugin {

    public class L extends RewardedAdLoadCallback {
        private L() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // NOFILL covers no fill, mediation no fill, an invalid request and any unlisted code,
            // while network and internal errors get their own reasons. m_Ad and m_fHasAd stay as
            // they were.
            switch (loadAdError.getCode()) {
                case AdRequest.ERROR_CODE_NO_FILL:
                case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
                    CmXPluginAdmobR.this.notifyAdRequestFail(AD_REQUEST_FAILED_NOFILL);
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    CmXPluginAdmobR.this.notifyAdRequestFail(AD_REQUEST_FAILED_NETWORK);
                    break;
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    CmXPluginAdmobR.this.notifyAdRequestFail(AD_REQUEST_FAILED_GENERAL);
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                default:
                    CmXPluginAdmobR.this.notifyAdRequestFail(AD_REQUEST_FAILED_NOFILL);
                    break;
            }
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Storing m_Ad alone does not make canShowRewardedAd true, because that method also
            // needs the inherited m_fHasAd flag.
            CmXPluginAdmobR.this.m_Ad = ad;
            CmXPluginAdmobR.this.m_Ad.setImmersiveMode(true);
            CmXPluginAdmobR.this.notifyAdReceived();
        }
    }

    private RewardedAd m_Ad = null;

    private boolean m_fInitPending = false;

    /**
     * True only after the reward listener fires during the current show; dismissal reads it and
     * then resets it.
     */
    private boolean fAward = false;

    /**
     * The reward amount, compared against 100 on dismissal and reset to 0 afterwards.
     */
    private int iAmount = 0;

    @Override
    public void Terminate() {
        try {
            this.m_Ad = null;
        } catch (Throwable t) {
            reportException(t);
        }
    }

    @Override
    public boolean canShowRewardedAd() {
        return (this.m_Ad != null && this.m_fHasAd);
    }

    @Override
    public void onRequest() {
        if (!this.m_fHasAd && this.m_Ad == null) {
            // While initialize is in flight, further calls return here, and the completion handler
            // makes the pending request.
            if (this.m_fInitPending)
                return;
            if (!this.m_fHaveInit) {
                this.m_fInitPending = true;
                runOnMXThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MobileAds.initialize(CmXPluginAdmobR.this.getActivity(), new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus status) {
                                    CmXPluginAdmobR.this.m_fHaveInit = true;
                                    CmXPluginAdmobR.this.m_fInitPending = false;
                                    // Calling onRequest again now that m_fHaveInit is true sends the
                                    // first load request.
                                    CmXPluginAdmobR.this.onRequest();
                                }
                            });
                        } catch (Throwable t) {
                            CmXPluginAdmobR.this.reportException(t);
                        }
                    }
                });
            } else {
                if (this.m_Ad == null) {
                    this.m_fHasAd = false;
                    final String pid = getPlacementID();
                    final AdRequest req = new AdRequest.Builder().build();
                    // Sent before the load task is posted, so it comes before either L callback
                    // for this request.
                    notifyAdRequested();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RewardedAd.load(CmXPluginAdmobR.this.getActivity(), pid, req, (RewardedAdLoadCallback) CmXPluginAdmobR.this.provider);
                            } catch (Throwable t) {
                                CmXPluginAdmobR.this.reportException(t);
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    @Override
    public boolean showRewardedAd() {
        if (!this.m_fHasAd || this.m_Ad == null)
            return false;
        // Returns true once the task is posted; success or failure of the show is reported through
        // the callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared inside the task rather than before posting it, so canShowRewardedAd
                    // can still return true until the UI thread runs this.
                    CmXPluginAdmobR.this.m_fHasAd = false;
                    CmXPluginAdmobR.this.m_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // For example, an amount of exactly 100 gives notifyAdComplete(100),
                            // 99 gives notifyAdComplete() with no amount, and a dismissal without
                            // any reward gives notifyAdCancelled.
                            if (CmXPluginAdmobR.this.fAward) {
                                if (CmXPluginAdmobR.this.iAmount >= 100) {
                                    CmXPluginAdmobR.this.notifyAdComplete(CmXPluginAdmobR.this.iAmount);
                                } else {
                                    CmXPluginAdmobR.this.notifyAdComplete();
                                }
                            } else {
                                CmXPluginAdmobR.this.notifyAdCancelled();
                            }
                            CmXPluginAdmobR.this.fAward = false;
                            CmXPluginAdmobR.this.iAmount = 0;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            // The reward fields are not touched here because they were reset
                            // before show.
                            CmXPluginAdmobR.this.notifyAdShowFail();
                        }

                        @Override
                        public void onAdImpression() {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            CmXPluginAdmobR.this.notifyAdShown();
                        }
                    });
                    // Reset before show so that only a reward earned during this show can set it
                    // to true.
                    CmXPluginAdmobR.this.fAward = false;
                    CmXPluginAdmobR.this.m_Ad.show(CmXPluginAdmobR.this.getActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem item) {
                            CmXPluginAdmobR.this.fAward = true;
                            CmXPluginAdmobR.this.iAmount = item.getAmount();
                        }
                    });
                    // An ad is shown only once. Dropping it lets the next onRequest load another.
                    CmXPluginAdmobR.this.m_Ad = null;
                } catch (Throwable t) {
                    CmXPluginAdmobR.this.reportException(t);
                }
            }
        });
        return true;
    }

    @Override
    public void clearAd() {
        // Both are cleared so canShowRewardedAd returns false and onRequest may request again.
        this.m_Ad = null;
        this.m_fHasAd = false;
    }

    @Override
    public void onTick(long dt) {
    }
}
