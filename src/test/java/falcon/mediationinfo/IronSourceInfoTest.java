/*
 * Checks how IronSourceInfo turns the networks held by the IronSourceObject instance into text for
 * Unity. GetAdsInformation reads either the programmatic rewarded waterfall or the classic smash
 * list, chosen by the first IronSourceObject constructor argument, and writes each network as a
 * JSON record closed by $$$. GetInterstitialInformation writes index~~~name~~~state~~~config
 * records. Failures come back as text beginning with ERROR instead of as thrown exceptions. Each
 * test installs its own IronSourceObject through rvSdk or interstitialSdk, and tearDown installs
 * an empty one.
 */
package falcon.mediationinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.AbstractSmash;
import com.ironsource.mediationsdk.InterstitialManager;
import com.ironsource.mediationsdk.InterstitialSmash;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.ProgRvManager;
import com.ironsource.mediationsdk.ProgRvSmash;
import com.ironsource.mediationsdk.RewardedVideoManager;
import com.ironsource.mediationsdk.RewardedVideoSmash;
import com.ironsource.mediationsdk.model.Placement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class IronSourceInfoTest {

    /**
     * A fixed reason follows this prefix after ": ", while an exception's class name follows
     * directly with no separator.
     */
    private static final String ERROR = "MediationInfoJavaAdapterError";

    @SafeVarargs
    private static <T> CopyOnWriteArrayList<T> list(T... items) {
        // Arrays.asList allows null items, so the tests can put null entries into the network
        // lists.
        return new CopyOnWriteArrayList<>(Arrays.asList(items));
    }

    private static JSONObject config(String id) throws Exception {
        return new JSONObject().put("id", id);
    }

    private static RewardedVideoSmash rv(String name, boolean available) throws Exception {
        // The adapter is null; config is {"id": name}, which the records give back as a string.
        return new RewardedVideoSmash(name, null, available, config(name), name + "-instance", "sp", name + "-source");
    }

    private static ProgRvSmash prog(String name, boolean ready) throws Exception {
        // Placement "Home", "app" and the last string "next" show up in the record as
        // mCurrentPlacement, mAppKey and mAuctionIdToLoad.
        return new ProgRvSmash(name, ready, config(name), new Placement(1, "Home"), "app", "user", "data", "current", "next");
    }

    /**
     * Boolean rather than boolean, so a null flag can be passed to reach the NullPointerException
     * path.
     */
    private static void rvSdk(Boolean programmatic, CopyOnWriteArrayList<ProgRvSmash> waterfall,
                              CopyOnWriteArrayList<AbstractSmash> smashArray) {
        IronSourceObject.setInstance(new IronSourceObject(programmatic, new ProgRvManager(waterfall),
                new RewardedVideoManager(smashArray), null));
    }

    private static void interstitialSdk(CopyOnWriteArrayList<AbstractSmash> smashArray) {
        // A null list means no InterstitialManager at all, which is a separate error path.
        IronSourceObject.setInstance(new IronSourceObject(false, null, null,
                smashArray == null ? null : new InterstitialManager(smashArray)));
    }

    private static JsonObject[] records(String output) {
        // Every record, the last one included, is closed by $$$; split then drops the empty tail,
        // leaving one part per record.
        assertTrue(output, output.endsWith("$$$"));
        String[] parts = output.split("\\$\\$\\$");
        JsonObject[] records = new JsonObject[parts.length];
        for (int i = 0; i < parts.length; i++) {
            records[i] = JsonParser.parseString(parts[i]).getAsJsonObject();
        }
        return records;
    }

    @After
    public void tearDown() {
        // This leaves an instance with no managers, so the next test does not see this test's
        // networks.
        IronSourceObject.setInstance(new IronSourceObject(false, null, null, null));
    }

    @Test
    public void adsInformation_programmatic_reportsWaterfallNotSmashArray() throws Exception {
        // Programmatic mode: the waterfall holds NetA, a null and NetB, and the null is skipped,
        // so two records come back; the classic list is ignored.
        rvSdk(true, list(prog("NetA", true), null, prog("NetB", false)), list(rv("Classic", true)));

        JsonObject[] records = records(IronSourceInfo.GetAdsInformation());

        assertEquals(2, records.length);
        assertEquals("NetA", records[0].get("name").getAsString());
        assertTrue(records[0].get("available").getAsBoolean());
        // Config is embedded as a JSON string, not as a nested object.
        assertEquals("{\"id\":\"NetA\"}", records[0].get("config").getAsString());
        assertEquals("Home", records[0].getAsJsonObject("mCurrentPlacement").get("mPlacementName").getAsString());
        assertEquals("app", records[0].get("mAppKey").getAsString());
        assertEquals("next", records[0].get("mAuctionIdToLoad").getAsString());
        assertEquals("NetB", records[1].get("name").getAsString());
        assertFalse(records[1].get("available").getAsBoolean());
    }

    @Test
    public void adsInformation_classic_readsSmashArraySkippingNullAndNameless() throws Exception {
        // Classic mode: the null entry and the nameless smash are skipped, leaving NetC alone; the
        // waterfall is ignored.
        rvSdk(false, list(prog("Prog", true)), list(null, rv(null, true), rv("NetC", false)));

        JsonObject[] records = records(IronSourceInfo.GetAdsInformation());

        assertEquals(1, records.length);
        assertEquals("NetC", records[0].get("name").getAsString());
        assertFalse(records[0].get("available").getAsBoolean());
        assertEquals("{\"id\":\"NetC\"}", records[0].get("config").getAsString());
        assertEquals("NetC-instance", records[0].get("mInstanceName").getAsString());
        assertEquals("NetC-source", records[0].get("mAdSourceNameForEvents").getAsString());
        // mAppKey comes from ProgRvSmash fields, so a classic record has none.
        assertFalse(records[0].has("mAppKey"));

        // When every entry is skipped, the result is the empty string, not an error.
        rvSdk(false, null, list(null, rv(null, true)));
        assertEquals("", IronSourceInfo.GetAdsInformation());
    }

    @Test
    public void adsInformation_errorPaths() throws Exception {
        // Programmatic mode with no waterfall gives the fixed reason even though a classic list
        // exists.
        rvSdk(true, null, list(rv("NetC", true)));
        assertEquals(ERROR + ": vmWaterfall == null", IronSourceInfo.GetAdsInformation());

        rvSdk(false, list(prog("NetA", true)), null);
        assertEquals(ERROR + ": vmSmashArray == null", IronSourceInfo.GetAdsInformation());

        // A null mode flag gives an exception text that begins with the exception's class name.
        rvSdk(null, list(prog("NetA", true)), list(rv("NetC", true)));
        assertTrue(IronSourceInfo.GetAdsInformation().startsWith(ERROR + "java.lang.NullPointerException"));

        // An InterstitialSmash among the rewarded entries yields a ClassCastException text.
        rvSdk(false, null, list(rv("NetC", true), new InterstitialSmash("NetI", null, config("i"))));
        assertTrue(IronSourceInfo.GetAdsInformation().startsWith(ERROR + "java.lang.ClassCastException"));
    }

    @Test
    public void interstitialInformation_reportsEachNetworksState() throws Exception {
        interstitialSdk(list(new InterstitialSmash("NetA", new AbstractAdapter(true), config("a")),
                new InterstitialSmash("NetB", new AbstractAdapter(false), config("b")),
                new InterstitialSmash("NetC", null, null)));

        // Index counts from 0; an adapter built with true gives state 1, false gives 0 and no
        // adapter gives 2; a null config is written as null.
        assertEquals("0~~~NetA~~~1~~~{\"id\":\"a\"}$$$1~~~NetB~~~0~~~{\"id\":\"b\"}$$$2~~~NetC~~~2~~~null$$$",
                IronSourceInfo.GetInterstitialInformation());
    }

    @Test
    public void interstitialInformation_errorPaths() throws Exception {
        // An empty list is reported with the fixed "SmashArrayValues null or empty" reason.
        interstitialSdk(list());
        assertEquals(ERROR + ": SmashArrayValues null or empty", IronSourceInfo.GetInterstitialInformation());

        // A nameless second smash makes the whole call fail, so no records come back, not even
        // NetA's.
        interstitialSdk(list(new InterstitialSmash("NetA", null, null), new InterstitialSmash(null, null, null)));
        assertTrue(IronSourceInfo.GetInterstitialInformation().startsWith(ERROR + "java.lang.NullPointerException"));

        // With no InterstitialManager the result is also an error; only the prefix is checked.
        interstitialSdk(null);
        assertTrue(IronSourceInfo.GetInterstitialInformation().startsWith(ERROR));
    }
}
