/*
 * Starts a Flurry analytics session and offers no ads. The constructor schedules, on the MX
 * thread, a one-time agent build and session start unless a session is already active. Every ad
 * query returns false, and clearAd only clears the base's has-ad flag.
 */
package com.quanorix.mx;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class CmXPluginFlurry extends CmXPlugin {
    /**
     * Session start callbacks are accepted and ignored.
     */
    public class L implements FlurryAgentListener {
        private L() {
        }

        @Override
        public void onSessionStarted() {
        }
    }

    public CmXPluginFlurry() {
        runOnMXThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!FlurryAgent.isSessionActive()) {
                        Activity activity = getActivity();
                        // Logging and uncaught-exception capture are off, and a session continues
                        // if resumed within 1000*60*60 ms, one hour; provider is cast to the
                        // listener, and any exception is reported.
                        new FlurryAgent.Builder()
                                .withLogEnabled(false)
                                .withCaptureUncaughtExceptions(false)
                                .withContinueSessionMillis(1000*60*60)
                                .withListener(
                                        (FlurryAgentListener) provider)
                                .build(activity, getAppID());
                        FlurryAgent.onStartSession(activity);
                    }
                } catch (Throwable e) {
                    reportException(e);
                }
            }
        });
    }

    @Override
	public boolean canShowInterstitialAd() {
        return false;
    }
	
	@Override
	public void onRequest() {
	}
	
	@Override
	public boolean showInterstitialAd() {
		return false;
	}
	
	@Override
	public void clearAd() {
        m_fHasAd = false;
	}
	
    @Override
    public void onTick(long dt) {
    }

}
