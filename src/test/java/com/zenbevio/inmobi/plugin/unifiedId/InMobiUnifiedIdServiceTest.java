/*
 * Checks InMobiUnifiedIdService's push, fetch and reset cycle, and the equality of
 * InMobiUserDataTypes and InMobiUserDataModel. The listener given to the constructor collects
 * every response into a list, and the tests read that list right after fetchUnifiedIds without
 * running a looper, so results must reach the listener before the call returns. A successful fetch
 * returns the pushed model as JSON text with a null error. A fetch with no data yields a null
 * response and a fixed error message. The equality tests build their values through the two
 * helpers, so each field can be set to null on its own.
 */
package com.zenbevio.inmobi.plugin.unifiedId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InMobiUnifiedIdServiceTest {

    private final List<OnFetchCompletedUnityResponse> responses = new ArrayList<>();
    /**
     * One entry per fetch, in call order, so the size and index checks below count fetches.
     */
    private final InMobiUnifiedIdService service = new InMobiUnifiedIdService(responses::add);

    private static InMobiUserDataTypes types(String md5, String sha1, String sha256) {
        // A null argument leaves that hash unset, which the JSON and equality checks depend on.
        return new InMobiUserDataTypes.Builder().md5(md5).sha1(sha1).sha256(sha256).build();
    }

    private static InMobiUserDataModel model(InMobiUserDataTypes phone, InMobiUserDataTypes email, HashMap<String, String> extras) {
        return new InMobiUserDataModel.Builder().phoneNumber(phone).emailId(email).extras(extras).build();
    }

    @Before
    public void setUp() {
        service.reset();
    }

    @Test
    public void fetchAfterPush_reportsPushedIdsAsJson() throws Exception {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("age", "30");
        // Phone has md5 and sha256 but no sha1, and email is null, so the JSON must leave out both
        // the sha1 key and the emailId object.
        service.push(model(types("m", null, "s256"), null, extras));

        service.fetchUnifiedIds();

        assertEquals(1, responses.size());
        assertNull(responses.get(0).getError());
        JSONObject json = new JSONObject(responses.get(0).getResponse());
        assertEquals("m", json.getJSONObject("phoneNumber").getString("md5"));
        assertEquals("s256", json.getJSONObject("phoneNumber").getString("sha256"));
        assertFalse(json.getJSONObject("phoneNumber").has("sha1"));
        assertFalse(json.has("emailId"));
        // Extras are written as a nested object whose string values are kept as they were.
        assertEquals("30", json.getJSONObject("extras").getString("age"));
    }

    @Test
    public void fetchWithNothingPushedOrAfterReset_reportsErrorMessage() {
        // The first fetch happens with nothing pushed; the second comes after a push that reset()
        // discards, so both give the same error.
        service.fetchUnifiedIds();
        service.push(model(null, types("m", "s1", "s256"), null));
        service.reset();
        service.fetchUnifiedIds();

        assertEquals(2, responses.size());
        for (OnFetchCompletedUnityResponse response : responses) {
            assertNull(response.getResponse());
            assertEquals("No user data has been pushed", response.getError());
        }
    }

    @Test
    public void userDataTypesEquality() {
        // Equal values compare field by field, including when all fields are null, and they share
        // a hash code.
        assertEquals(types(null, null, null), types(null, null, null));
        assertEquals(types(null, null, null).hashCode(), types(null, null, null).hashCode());
        assertEquals(types("m", "s1", "s256"), types("m", "s1", "s256"));
        // Each pair below differs in one field and is tried in both orders, so a null on either
        // side is exercised.
        assertNotEquals(types(null, null, null), null);
        assertNotEquals(types(null, "s1", "s256"), types("m", "s1", "s256"));
        assertNotEquals(types("m", "s1", "s256"), types(null, "s1", "s256"));
        assertNotEquals(types("m", null, "s256"), types("m", "s1", "s256"));
        assertNotEquals(types("m", "s1", "s256"), types("m", null, "s256"));
        assertNotEquals(types("m", "s1", null), types("m", "s1", "s256"));
        assertNotEquals(types("m", "s1", "s256"), types("m", "s1", null));
        // Two different non-null sha256 values also make the types unequal.
        assertNotEquals(types("m", "s1", "a"), types("m", "s1", "b"));
    }

    @Test
    public void userDataModelEquality() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("k", "v");
        // This is a copy of the map, not the same object, so equality must compare extras by
        // content.
        HashMap<String, String> sameExtras = new HashMap<>(extras);
        assertEquals(model(null, null, null), model(null, null, null));
        assertEquals(model(types("m", null, null), null, extras), model(types("m", null, null), null, sameExtras));
        assertEquals(model(types("m", null, null), null, extras).hashCode(),
                model(types("m", null, null), null, sameExtras).hashCode());
        assertNotEquals(model(null, null, null), null);
        // Each field is null on one side only, and each case is checked in both orders.
        assertNotEquals(model(null, null, null), model(types("m", null, null), null, null));
        assertNotEquals(model(types("m", null, null), null, null), model(null, null, null));
        assertNotEquals(model(null, null, null), model(null, types("m", null, null), null));
        assertNotEquals(model(null, types("m", null, null), null), model(null, null, null));
        assertNotEquals(model(null, null, null), model(null, null, extras));
        assertNotEquals(model(null, null, extras), model(null, null, null));
    }
}
