/*
 * Reads two boolean flags and a host string from a JSON object once, at construction, into final
 * fields, passing the host through UrlDecoder.decode first.
 */
package com.ironsource.adqualitysdk.sdk.data;

import resources.strings.StringTable;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class FeatureFlags {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public final boolean enabled;
    public final boolean testMode;
    public final String host;

    public FeatureFlags(JSONObject json) {
        // optBoolean yields false for an absent key, so a missing flag counts as off.
        enabled = json.optBoolean(StringFog.decrypt("", ""));
        testMode = json.optBoolean(StringFog.decrypt(StringTable.get(785), ""));
        host = UrlDecoder.decode(json.optString(StringFog.decrypt("", "")));
    }
}
