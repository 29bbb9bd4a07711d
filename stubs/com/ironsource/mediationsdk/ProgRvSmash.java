// Stand-in for the ironSource mediation SDK class (no ad service here).
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.Placement;

import org.json.JSONObject;

public class ProgRvSmash {

    private final String mNameForReflection;
    private final boolean mReadyToShow;
    private final JSONObject mAdUnitSettings;
    private final Placement mCurrentPlacement;
    private final String mAppKey;
    private final String mUserId;
    private final String mAuctionServerDataToLoad;
    private final String mCurrentAuctionId;
    private final String mAuctionIdToLoad;

    public ProgRvSmash(String nameForReflection, boolean readyToShow, JSONObject adUnitSettings,
                       Placement currentPlacement, String appKey, String userId,
                       String auctionServerDataToLoad, String currentAuctionId, String auctionIdToLoad) {
        this.mNameForReflection = nameForReflection;
        this.mReadyToShow = readyToShow;
        this.mAdUnitSettings = adUnitSettings;
        this.mCurrentPlacement = currentPlacement;
        this.mAppKey = appKey;
        this.mUserId = userId;
        this.mAuctionServerDataToLoad = auctionServerDataToLoad;
        this.mCurrentAuctionId = currentAuctionId;
        this.mAuctionIdToLoad = auctionIdToLoad;
    }

    public String getNameForReflection() {
        return mNameForReflection;
    }

    public boolean isReadyToShow() {
        return mReadyToShow;
    }
}
