// Stand-in for the InMobi SDK class (no ad server here).
package com.inmobi.ads;

import org.json.JSONObject;

public class AdMetaInfo {

    private final JSONObject bidInfo;
    private final double bid;
    private final String bidKeyword;
    private final String creativeID;

    public AdMetaInfo(JSONObject bidInfo, double bid, String bidKeyword, String creativeID) {
        this.bidInfo = bidInfo;
        this.bid = bid;
        this.bidKeyword = bidKeyword;
        this.creativeID = creativeID;
    }

    public JSONObject getBidInfo() {
        return bidInfo;
    }

    public double getBid() {
        return bid;
    }

    public String getBidKeyword() {
        return bidKeyword;
    }

    public String getCreativeID() {
        return creativeID;
    }
}
