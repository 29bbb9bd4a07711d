// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import org.json.JSONObject;

public class RewardedVideoSmash extends AbstractSmash {

    private final boolean mAvailable;
    private final JSONObject mRewardedVideoAdapterConfigs;
    private final String mInstanceName;
    private final String mSpId;
    private final String mAdSourceNameForEvents;

    public RewardedVideoSmash(String nameForReflection, AbstractAdapter adapter, boolean available,
                              JSONObject rewardedVideoAdapterConfigs, String instanceName, String spId,
                              String adSourceNameForEvents) {
        super(nameForReflection, adapter);
        this.mAvailable = available;
        this.mRewardedVideoAdapterConfigs = rewardedVideoAdapterConfigs;
        this.mInstanceName = instanceName;
        this.mSpId = spId;
        this.mAdSourceNameForEvents = adSourceNameForEvents;
    }

    public boolean isRewardedVideoAvailable() {
        return mAvailable;
    }
}
