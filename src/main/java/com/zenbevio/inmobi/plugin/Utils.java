/*
 * Helpers for an InMobi plugin used from Unity. They copy an ad's metadata into a map, serialize
 * maps to JSON strings, and read Unity's current activity by reflection. Failures are caught and
 * give an empty map, "{}" or null instead of an exception.
 */
package com.zenbevio.inmobi.plugin;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.AdMetaInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Utils {

    private static Class<?> _unityPlayerClass;
    private static Field _unityPlayerActivityField;
    private static final String TAG = "InMobiPluginUtils";

    /**
     * A null input gives an empty map, never null, so callers can pass the result straight to
     * objectMapToJSONString.
     */
    public static Map<Object, Object> convertAdMetaInfoToMap(AdMetaInfo adMetaInfo) {
        Map<Object, Object> result = new HashMap<>();
        if (adMetaInfo != null) {
            result.put("bidInfo", adMetaInfo.getBidInfo());
            result.put("bid", adMetaInfo.getBid());
            result.put("bidKeyword", adMetaInfo.getBidKeyword());
            result.put("creativeId", adMetaInfo.getCreativeID());
        }
        return result;
    }

    public static Activity getUnityActivity() {
        Activity uActivity = null;
        try {
            // UnityPlayer is found by name, so the code needs no compile-time Unity dependency. If
            // the class or field is missing, the error is printed and null is returned. Reading a
            // static field ignores the object argument.
            _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            _unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
            uActivity = (Activity) _unityPlayerActivityField.get(_unityPlayerClass);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return uActivity;

    }

    public static String objectMapToJSONString(Map<Object, Object> data) {
        Log.d(TAG, " mapToJSONObject method called");

        if (data == null) {
            return "{}";
        } else {
            try {
                // If building the JSONObject throws, the message is logged at info level and the
                // method returns "{}".
                JSONObject jsonObject = new JSONObject(data);
                return jsonObject.toString();
            } catch (Exception e) {
                Log.i(TAG, "Error creating JSON" + e.getMessage());
            }
            return "{}";
        }
    }

    /**
     * Same as objectMapToJSONString, but for maps with String keys.
     */
    public static String stringMapToJSONString(Map<String, Object> data) {
        Log.d(TAG, " mapToJSONObject method called");

        if (data == null) {
            return "{}";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(data);
                return jsonObject.toString();
            } catch (Exception e) {
                Log.i(TAG, "Error creating JSON" + e.getMessage());
            }
            return "{}";
        }
    }
}
