/*
 * Checks TJPrivacyPolicy against the "tjcPrefrences" SharedPreferences file. After a sync, the
 * setters update both memory and storage, and UNKNOWN or an empty string removes the key.
 * syncWithStorage loads stored booleans, strings and ints into fields that are still unset and
 * writes them back as ints. Each Robolectric test gets a fresh application, so the preferences
 * start empty, and setUp clears the static instance so that flags do not carry over between tests.
 */
package com.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TJPrivacyPolicyTest {
    private Context context;
    private SharedPreferences stored;

    @Before
    public void setUp() {
        // With the static set to null, getInstance() builds a new policy instead of returning the
        // previous test's one.
        TJPrivacyPolicy.instance = null;
        context = RuntimeEnvironment.getApplication();
        stored = context.getSharedPreferences("tjcPrefrences", Context.MODE_PRIVATE);
    }

    @Test
    public void settersKeepFlagsInMemoryAndStorage() {
        TJPrivacyPolicy policy = TJPrivacyPolicy.getInstance();
        // The first sync gives the policy its context, so the setters below also write to storage.
        policy.syncWithStorage(context);

        policy.setSubjectToGDPR(TJStatus.TRUE);
        policy.setBelowConsentAge(TJStatus.FALSE);
        policy.setUSPrivacy("1YNN");
        policy.setUsageStatsConsent(TJStatus.TRUE);

        assertEquals(TJStatus.TRUE, TJPrivacyPolicy.getInstance().getSubjectToGDPR());
        // -5 lies outside -1 to 1, so a missing key fails the check instead of matching a stored
        // value by accident.
        assertEquals(1, stored.getInt("gdpr", -5));
        assertEquals(0, stored.getInt("below_consent_age", -5));
        assertEquals("1YNN", stored.getString("us_privacy", null));
        assertEquals(1, stored.getInt("usage_stats_consent", -5));
        // Nothing connects to Tapjoy here, so no regulations request is looked at or sent.
        assertTrue(ShadowLog.getLogsForTag("TapjoyLog").isEmpty());
    }

    @Test
    public void unknownOrEmptyRemovesTheStoredKey() {
        TJPrivacyPolicy policy = TJPrivacyPolicy.getInstance();
        policy.syncWithStorage(context);
        policy.setSubjectToGDPR(TJStatus.FALSE);
        policy.setUSPrivacy("1YNN");

        // UNKNOWN and "" delete their keys instead of storing -1 or an empty string.
        policy.setSubjectToGDPR(TJStatus.UNKNOWN);
        policy.setUSPrivacy("");

        assertFalse(stored.contains("gdpr"));
        assertFalse(stored.contains("us_privacy"));
    }

    @Test
    public void syncLoadsEachStoredFormIntoUnsetFields() {
        // Each key uses a different stored form: gdpr a boolean, cgdpr the string "1",
        // below_consent_age the int 0, usage_stats_consent an int that is neither 0 nor 1.
        stored.edit()
                .putBoolean("gdpr", true)
                .putString("cgdpr", "1")
                .putInt("below_consent_age", 0)
                .putInt("usage_stats_consent", 7)
                .commit();

        TJPrivacyPolicy policy = TJPrivacyPolicy.getInstance();
        policy.syncWithStorage(context);

        assertEquals(TJStatus.TRUE, policy.getSubjectToGDPR());
        assertEquals(TJStatus.TRUE, policy.getUserConsent());
        assertEquals(TJStatus.FALSE, policy.getBelowConsentAge());
        // Because 7 is neither 0 nor 1, it loads as UNKNOWN, and on write-back its key is removed.
        assertEquals(TJStatus.UNKNOWN, policy.getUsageStatsConsent());
        // us_privacy was never stored, so it reads as the empty string.
        assertEquals("", policy.getUSPrivacy());
        // Loaded values are written back in their int form; UNKNOWN removes its key.
        assertEquals(1, stored.getInt("gdpr", -5));
        assertEquals(1, stored.getInt("cgdpr", -5));
        assertFalse(stored.contains("usage_stats_consent"));
    }

    @Test
    public void flagsSetBeforeAContextWinOverStoredOnes() {
        // Stored values are gdpr true and cgdpr "yes"; the FALSE set below, before any context,
        // must still be the value kept.
        stored.edit().putBoolean("gdpr", true).putString("cgdpr", "yes").commit();
        TJPrivacyPolicy policy = TJPrivacyPolicy.getInstance();

        policy.setSubjectToGDPR(TJStatus.FALSE);
        // With no context the setter does not reach storage, so the stored boolean is still
        // present.
        assertTrue(stored.getAll().get("gdpr") instanceof Boolean);
        policy.syncWithStorage(context);

        assertEquals(TJStatus.FALSE, policy.getSubjectToGDPR());
        assertEquals(0, stored.getInt("gdpr", -5));
        // The string "yes" for cgdpr loads as FALSE, whereas "1" in the previous test loaded as
        // TRUE.
        assertEquals(TJStatus.FALSE, policy.getUserConsent());
    }
}
