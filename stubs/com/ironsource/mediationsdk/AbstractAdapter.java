// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import org.json.JSONObject;

/** Answers with the readiness it was built with, whatever the config. */
public class AbstractAdapter {

    private final boolean mInterstitialReady;

    public AbstractAdapter(boolean interstitialReady) {
        this.mInterstitialReady = interstitialReady;
    }

    public boolean isInterstitialReady(JSONObject config) {
        return mInterstitialReady;
    }
}
