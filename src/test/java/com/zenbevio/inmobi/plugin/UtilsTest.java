/*
 * Checks the static helpers in Utils: the conversion of AdMetaInfo to a map, the two
 * map-to-JSON-text methods with their "{}" fallback, and the reading of
 * UnityPlayer.currentActivity. tearDown clears that static after each test, so
 * getUnityActivity_readsCurrentActivity can expect null first whatever order the tests run in.
 */
package com.zenbevio.inmobi.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.inmobi.ads.AdMetaInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void adMetaInfoMap_becomesJson() throws Exception {
        // The arguments are bid info, bid, keyword and creative id, which map to the bidInfo, bid,
        // bidKeyword and creativeId keys read below.
        AdMetaInfo info = new AdMetaInfo(new JSONObject().put("net", "x"), 1.5, "kw", "cr1");

        // The two helpers are chained together, so this checks the full path from AdMetaInfo to
        // JSON text.
        JSONObject json = new JSONObject(Utils.objectMapToJSONString(Utils.convertAdMetaInfoToMap(info)));

        assertEquals("x", json.getJSONObject("bidInfo").getString("net"));
        assertEquals(1.5, json.getDouble("bid"), 0);
        assertEquals("kw", json.getString("bidKeyword"));
        assertEquals("cr1", json.getString("creativeId"));
    }

    @Test
    public void nullAdMetaInfo_givesEmptyMap() {
        // A null AdMetaInfo gives an empty map rather than an exception.
        assertTrue(Utils.convertAdMetaInfoToMap(null).isEmpty());
    }

    @Test
    public void getUnityActivity_readsCurrentActivity() {
        assertNull(Utils.getUnityActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        assertSame(activity, Utils.getUnityActivity());
    }

    @Test
    public void mapToJsonString_givesEmptyObjectForNullOrUnconvertibleMap() {
        // An Integer key and a null key cannot become JSON names; the test expects "{}" instead of
        // an exception.
        Map<Object, Object> intKey = new HashMap<>();
        intKey.put(1, "v");
        Map<String, Object> nullKey = new HashMap<>();
        nullKey.put(null, "v");

        // A null map also gives "{}" from both methods.
        assertEquals("{}", Utils.objectMapToJSONString(null));
        assertEquals("{}", Utils.objectMapToJSONString(intKey));
        assertEquals("{}", Utils.stringMapToJSONString(null));
        assertEquals("{}", Utils.stringMapToJSONString(nullKey));
    }

    @Test
    public void stringMapToJsonString_convertsEntries() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("a", "b");
        // The integer value keeps its numeric type and reads back through getInt.
        data.put("n", 2);

        JSONObject json = new JSONObject(Utils.stringMapToJSONString(data));

        assertEquals("b", json.getString("a"));
        assertEquals(2, json.getInt("n"));
    }
}
