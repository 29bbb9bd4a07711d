// Stand-in for the InMobi SDK class (no identity server here).
package com.inmobi.unifiedId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last pushed model in memory. A fetch answers at once, on the calling thread, with
 * that model as JSON, or with an Error when nothing is kept.
 */
public final class InMobiUnifiedIdService {

    private static InMobiUserDataModel pushed;

    private InMobiUnifiedIdService() {
    }

    public static void push(InMobiUserDataModel model) {
        pushed = model;
    }

    public static void reset() {
        pushed = null;
    }

    public static void fetchUnifiedIds(InMobiUnifiedIdInterface listener) {
        if (pushed == null) {
            listener.onFetchCompleted(null, new Error("No user data has been pushed"));
            return;
        }
        JSONObject json;
        try {
            json = pushed.toJson();
        } catch (JSONException e) {
            listener.onFetchCompleted(null, new Error(e.getMessage()));
            return;
        }
        listener.onFetchCompleted(json, null);
    }
}
