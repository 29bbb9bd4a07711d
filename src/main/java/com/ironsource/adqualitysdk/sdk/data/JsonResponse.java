/*
 * Reads three optional fields, each under its own fixed key, from the json object held by
 * ResponseBase.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonResponse extends ResponseBase {

    public static final String stringKey = StringFog.decrypt("", StringTable.get(33));
    public static final String arrayKey = StringFog.decrypt("", "");
    public static final String objectKey = StringFog.decrypt("", "");

    public final String getStringField() {
        JSONObject object;
        // Only the read of the json reference happens under this object's lock, and the lookup
        // then runs on the local copy. optString gives an empty string, and optJSONObject or
        // optJSONArray give null, for a missing key.
        synchronized (this) {
            object = json;
        }
        return object.optString(stringKey);
    }

    public final JSONObject getObjectField() {
        JSONObject object;
        synchronized (this) {
            object = json;
        }
        return object.optJSONObject(objectKey);
    }

    public final JSONArray getArrayField() {
        JSONObject object;
        synchronized (this) {
            object = json;
        }
        return object.optJSONArray(arrayKey);
    }

}
