// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import org.json.JSONObject;

public class InterstitialSmash extends AbstractSmash {

    private final JSONObject mInterstitialAdapterConfigs;

    public InterstitialSmash(String nameForReflection, AbstractAdapter adapter, JSONObject interstitialAdapterConfigs) {
        super(nameForReflection, adapter);
        this.mInterstitialAdapterConfigs = interstitialAdapterConfigs;
    }
}
