/*
 * Connects to Tapjoy and serves one rewarded placement, which also answers interstitial calls,
 * plus an optional offer placement, while tracking a virtual currency balance. onRequest connects
 * once on the MX thread and calls requestAd on success; later requests call requestAd directly.
 * The rewarded placement lives in adObject and is dropped on no-fill, failure, dismissal or
 * expiry, so the next requestAd fetches another. Rewards run in order: the show stores
 * expectedReward, video completion moves it to pendingReward after 5000 ms, the matching earn
 * callback spends it, and balance notices wait until nothing is outstanding. Most of this state is
 * static and shared across instances.
 */
package com.quanorix.mx;

import java.util.Hashtable;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

public class CmXPluginTapjoy extends CmXPlugin {
    /**
     * One instance, held in the static m_currencyListener, receives balance, earned and spend
     * callbacks.
     */
    public class CurrencyListener implements TJGetCurrencyBalanceListener, TJEarnedCurrencyListener, TJSpendCurrencyListener {
        private CurrencyListener() {
        }

        @Override
        public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
            // Clearing the flag lets the next requestBalance query again, whether this reply
            // succeeded or failed.
            balanceRequested = false;
            // A reply is ignored while a reward is pending or a spend is outstanding; e.g. with
            // pendingReward 10, a reply of 60 over a stored 50 is dropped, and an equal value is
            // never re-reported.
            if (spentAmount == 0 && pendingReward == 0 && CmXPluginTapjoy.balance != balance) {
                CmXPluginTapjoy.balance = balance;
                notifyBalanceUpdated(balance);
            }
        }

        @Override
        public void onGetCurrencyBalanceResponseFailure(java.lang.String error) {
            balanceRequested = false;
        }

        @Override
        public void onEarnedCurrency(java.lang.String currencyName, int amount) {
            // Only an earned amount equal to pendingReward is spent, and spentAmount holds it
            // until the spend reply; any other amount leaves pendingReward as it is. The listener
            // is removed in every case, so each install handles one earn notice.
            if (pendingReward != 0) {
                if (amount == pendingReward) {
                    spentAmount = pendingReward;
                    Tapjoy.spendCurrency(pendingReward, m_currencyListener);
                    pendingReward = 0;
                }
            }
            Tapjoy.setEarnedCurrencyListener(null);
        }

        @Override
        public void onSpendCurrencyResponse(java.lang.String currencyName, int balance) {
            // Ends the outstanding spend so balance replies are accepted again; the new balance is
            // reported only if it differs from the stored one.
            spentAmount = 0;
            if (CmXPluginTapjoy.balance != balance) {
                CmXPluginTapjoy.balance = balance;
                notifyBalanceUpdated(balance);
            }
        }

        @Override
        public void onSpendCurrencyResponseFailure(java.lang.String error) {
            // A failed spend also clears spentAmount; pendingReward was already zeroed when the
            // spend was sent.
            spentAmount = 0;
        }
    }

    public class OfferListener implements TJPlacementListener {

        private OfferListener() {
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            try {
                placement.isContentAvailable();
            } catch (Throwable e) {
                reportException(e, "oors");
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
        }

        @Override
        public void onContentReady(TJPlacement placement) {
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            try {
                showing = true;
                notifyAdShown();
            } catch (Throwable e) {
                reportException(e, "oocs");
            }
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            try {
                // Fresh offer content is requested at once, while the balance query waits 5000 ms,
                // the same moment showing is cleared, so onResume does not query while the offer
                // is up.
                offerPlacement.requestContent();
                notifyAdComplete();
                runDelayedOnMXThread(new Runnable() {
                    @Override
                    public void run() {
                        showing = false;
                        requestBalance();
                    }
                }, 5000);
            } catch (Throwable e) {
                reportException(e, "oocd");
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        }

        @Override
        public void onClick(TJPlacement placement) {
        }
    }

    public class L implements TJPlacementListener, TJPlacementVideoListener {
        /**
         * Both flags are reset on ready, show, error and dismiss, so completion counts only when
         * onVideoStart came before onVideoComplete for the current content.
         */
        private boolean videoStarted = false;
        private boolean videoCompleted = false;

        private L() {
        }

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            try {
                // A successful request with no content counts as no-fill and drops adObject so the
                // next requestAd asks again.
                if (placement.isContentAvailable())
                    notifyAdReady();
                else {
                    notifyAdRequestFail(AD_REQUEST_FAILED_NOFILL);
                    adObject = null;
                }
            } catch (Throwable e) {
                reportException(e, "ors");
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            try {
                notifyAdRequestFail(AD_REQUEST_FAILED_GENERAL);
                adObject = null;
            } catch (Throwable e) {
                reportException(e, "orf");
            }
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            try {
                notifyAdReceived();
                videoStarted = videoCompleted = false;
            } catch (Throwable e) {
                reportException(e, "ocr");
            }
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            try {
                videoStarted = videoCompleted = false;
                showing = true;
                notifyAdShown();
            } catch (Throwable e) {
                reportException(e, "ocs");
            }
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            try {
                // Complete only if onVideoComplete followed onVideoStart; otherwise the dismissal
                // counts as cancelled.
                if (videoCompleted)
                    notifyAdComplete();
                else
                    notifyAdCancelled();
                videoStarted = videoCompleted = false;
                runDelayedOnMXThread(new Runnable() {
                    @Override
                    public void run() {
                        // showing stays true for 5000 ms after dismissal, which blocks onResume
                        // balance queries in the meantime.
                        showing = false;
                    }
                }, 5000);
                // Dropping the placement makes the next requestAd fetch new content.
                adObject = null;
            } catch (Throwable e) {
                reportException(e, "ocd");
            }
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        }

        @Override
        public void onClick(TJPlacement placement) {
            try {
                notifyAdClicked();
            } catch (Throwable e) {
                reportException(e, "oc");
            }
        }

        @Override
        public void onVideoStart(TJPlacement placement) {
            try {
                videoStarted = true;
            } catch (Throwable e) {
                reportException(e, "ovs");
            }
        }

        @Override
        public void onVideoError(TJPlacement placement, String errorMessage) {
            try {
                videoStarted = videoCompleted = false;
            } catch (Throwable e) {
                reportException(e, "ove");
            }
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            try {
                // A completion with no prior start does not count as complete, but the delayed
                // reward step below still runs.
                if (videoStarted) {
                    videoCompleted = true;
                    videoStarted = false;
                }
                runDelayedOnMXThread(new Runnable() {
                    @Override
                    public void run() {
                        // After 5000 ms the reward captured at show time becomes pending,
                        // expectedReward is zeroed, the earned listener is installed and the
                        // balance is queried; e.g. expectedReward 10 gives pendingReward 10, which
                        // onEarnedCurrency spends when an earn of 10 arrives.
                        pendingReward = expectedReward;
                        expectedReward = 0;
                        Tapjoy.setEarnedCurrencyListener(m_currencyListener);
                        requestBalance();
                    }
                }, 5000);
            } catch (Throwable e) {
                reportException(e, "ovc");
            }
        }
    }

    /**
     * Created lazily by requestBalance; onResume queries only once it exists.
     */
    private static CurrencyListener m_currencyListener;
    /**
     * Last balance passed to notifyBalanceUpdated, and a new value is reported only when it
     * differs.
     */
    private static int balance;
    /**
     * Reward captured at show time, moved to pendingReward after video completion, where it waits
     * for a matching earn notice.
     */
    private static int expectedReward;
    private static int pendingReward;
    /**
     * Amount of a spend in flight; while nonzero, balance replies are ignored.
     */
    private static int spentAmount;
    /**
     * True while a balance query is outstanding, so repeat requestBalance calls make only one
     * query.
     */
    private static boolean balanceRequested;
    private static boolean offerEnabled;
    /**
     * True from content show until 5000 ms after dismissal.
     */
    private static boolean showing;
    private static boolean hidden;
    private TJPlacement offerPlacement = null;

    final void requestAd() {
        try {
            // Nothing happens until the SDK reports a connection; onConnectSuccess calls this
            // again.
            if (Tapjoy.isConnected()) {
                Tapjoy.setActivity(getActivity());
                if (adObject == null) {
                    // provider must implement both the placement and video listener interfaces, or
                    // the cast throws and is reported.
                    TJPlacement tjPlacement = Tapjoy.getPlacement("mXRV", (TJPlacementListener)provider);
                    tjPlacement.setVideoListener((TJPlacementVideoListener)provider);
                    tjPlacement.requestContent();
                    // adObject is set as soon as content is requested, so a repeated call does not
                    // start a second request while this one is pending.
                    adObject = tjPlacement;
                    notifyAdRequested();
                }
                // The offer placement is created once, only when the app id enabled offers,
                // together with a balance query.
                if (offerEnabled && offerPlacement == null) {
                    requestBalance();
                    offerPlacement = Tapjoy.getPlacement("mXO", new OfferListener());
                    offerPlacement.requestContent();
                }
            }
        } catch (Throwable e) {
            reportException(e, "ra");
        }
    }

    private void requestBalance() {
        try {
            if (m_currencyListener == null)
                m_currencyListener = new CurrencyListener();
            // The flag is cleared only by the reply or failure callback, so calls made before
            // either arrives are skipped.
            if (!balanceRequested) {
                balanceRequested = true;
                Tapjoy.getCurrencyBalance(m_currencyListener);
            }
        } catch (Exception e) {
            reportException(e, "rb");
        }
    }

    @Override
    public void Terminate() {
        try {
            // clearAd runs first so adObject is dropped even when not connected; endSession is
            // called only when connected.
            clearAd();
            if (Tapjoy.isConnected())
                Tapjoy.endSession();
        } catch (Throwable e) {
            reportException(e, "t");
        }
    }

	@Override
	public boolean canShowInterstitialAd() {
		// Interstitial queries are answered by the rewarded placement.
		return canShowRewardedAd();
	}

    @Override
    public boolean canShowRewardedAd() {
        // Showable only when the placement exists and its content is ready, not merely requested.
        return adObject != null && ((TJPlacement)adObject).isContentReady();
    }

    @Override
    public boolean canShowCrossPromoAd() {
        return offerPlacement != null && offerPlacement.isContentReady();
    }

    @Override
    public void onResume() {
        // Resuming refreshes the balance unless content is showing or closed less than 5000 ms
        // ago, and only once the currency listener exists.
        if (!showing && m_currencyListener != null)
            requestBalance();
    }

	@Override
	public void onRequest() {
        // m_fHaveInit is set before connecting, so later requests go straight to requestAd, which
        // does nothing until connected.
        if (!m_fHaveInit) {
            m_fHaveInit = true;
            runOnMXThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String appID = getAppID();
                        // A leading '$' on the app id enables the offer placement
                        if (appID.startsWith("$")) {
                            offerEnabled = true;
                            appID = appID.substring(1);
                        }
                        Tapjoy.connect(getActivity(), appID, new Hashtable<String, Object>(), new TJConnectListener() {
                            @Override
                            public void onConnectFailure() {
                                // Allow the next request to try connecting again
                                m_fHaveInit = false;
                            }

                            @Override
                            public void onConnectSuccess() {
                                Tapjoy.startSession();
                                requestAd();
                            }
                        });
                    } catch (Throwable e) {
                        reportException(e, "r");
                    }
                }
            });
        } else
            requestAd();
	}
	
	@Override
	public boolean showInterstitialAd() {
        return showRewardedAd();
	}

    @Override
    public boolean showRewardedAd() {
        // Checked here to return false at once, and again on the UI thread since state may change
        // before the runnable runs; true only means the show was scheduled.
        if (canShowRewardedAd())
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (canShowRewardedAd()) {
                            // Captures the reward for this show; onVideoComplete later moves it to
                            // pendingReward.
                            expectedReward = getExpectedReward();
                            ((TJPlacement) adObject).showContent();
                        }
                    } catch (Throwable e) {
                        reportException(e, "u");
                    }
                }
            });
        else
            return false;
        return true;
    }

    @Override
    public boolean showCrossPromoAd() {
        if (canShowCrossPromoAd()) {
            try {
                // Shown on the calling thread, unlike the rewarded show; an exception is reported
                // and false returned.
                offerPlacement.showContent();
                return true;
            } catch (Exception e) {
                reportException(e, "w");
            }
        }
        return false;
    }

    @Override
	public void clearAd() {
        // Only the placement reference is dropped before super.clearAd runs.
        adObject = null;
        super.clearAd();
	}
	
	@Override
	public void onTick(long dt) {
        // A held placement whose content is no longer ready is dropped and reported expired, so
        // the next requestAd fetches again.
        if (m_fHasAd && adObject != null && !((TJPlacement)adObject).isContentReady()) {
            adObject = null;
            notifyAdExpired();
        }
	}
}
