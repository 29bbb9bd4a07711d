// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

public class IronSourceObject {

    private static IronSourceObject sInstance = new IronSourceObject(false, null, null, null);

    private final Boolean mIsRvProgrammatic;
    private final ProgRvManager mProgRvManager;
    private final RewardedVideoManager mRewardedVideoManager;
    private final InterstitialManager mInterstitialManager;

    public IronSourceObject(Boolean isRvProgrammatic, ProgRvManager progRvManager,
                            RewardedVideoManager rewardedVideoManager, InterstitialManager interstitialManager) {
        this.mIsRvProgrammatic = isRvProgrammatic;
        this.mProgRvManager = progRvManager;
        this.mRewardedVideoManager = rewardedVideoManager;
        this.mInterstitialManager = interstitialManager;
    }

    public static IronSourceObject getInstance() {
        return sInstance;
    }

    /** Makes instance the one that getInstance() returns. */
    public static void setInstance(IronSourceObject instance) {
        sInstance = instance;
    }
}
