/*
 * Takes a snapshot of one rewarded-video ad source for JSON output. The constructor stores the
 * name and availability, then reads private fields from whichever smash object is non-null through
 * Fu.GetValue. Gson skips null fields by default, so fields from the branch not taken are left out
 * of the JSON.
 */
package falcon.mediationinfo;

import com.ironsource.mediationsdk.ProgRvSmash;
import com.ironsource.mediationsdk.RewardedVideoSmash;
import com.ironsource.mediationsdk.model.Placement;

import org.json.JSONObject;

public class AdsInformation {
    private String id;
    private String name;
    private boolean available;
    private String config;

    private Placement mCurrentPlacement;
    private String mAppKey;
    private String mUserId;
    private String mAuctionServerDataToLoad;
    private String mCurrentAuctionId;
    private String mAuctionIdToLoad;
    private String mInstanceName;
    private String mSpId;
    private String mAdSourceNameForEvents;

    public AdsInformation(String nameForReflection,
                          boolean available, ProgRvSmash progRvSmash, RewardedVideoSmash rewardedVideoSmash) {
        this.name = nameForReflection;
        this.available = available;

        // Any reflection failure is caught and printed. Fields read before the failure stay set,
        // the rest stay null, and the object is still usable.
        try {
            // The programmatic object wins when both are passed, so only one branch's fields are
            // ever filled.
            if (progRvSmash != null) {
                this.config = ((JSONObject) Fu.GetValue("mAdUnitSettings", progRvSmash)).toString();
                this.mCurrentPlacement = Fu.GetValue("mCurrentPlacement", progRvSmash);
                this.mAppKey = Fu.GetValue("mAppKey", progRvSmash);
                this.mUserId = Fu.GetValue("mUserId", progRvSmash);
                this.mAuctionServerDataToLoad = Fu.GetValue("mAuctionServerDataToLoad", progRvSmash);
                this.mCurrentAuctionId = Fu.GetValue("mCurrentAuctionId", progRvSmash);
                this.mAuctionIdToLoad = Fu.GetValue("mAuctionIdToLoad", progRvSmash);
            } else if (rewardedVideoSmash != null) {
                this.config = ((JSONObject) Fu.GetValue("mRewardedVideoAdapterConfigs", rewardedVideoSmash)).toString();
                this.mInstanceName = Fu.GetValue("mInstanceName", rewardedVideoSmash);
                this.mSpId = Fu.GetValue("mSpId", rewardedVideoSmash);
                this.mAdSourceNameForEvents = Fu.GetValue("mAdSourceNameForEvents", rewardedVideoSmash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
