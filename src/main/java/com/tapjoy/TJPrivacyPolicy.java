/*
 * Holds privacy and consent flags as a process-wide singleton and mirrors them into a
 * TJKeyValueStorage named "tjcPrefrences". syncWithStorage records a context, fills any flag that
 * is still null from storage, then writes every non-null flag back. Each setter updates its field
 * and writes through only once a context exists. A TJStatus of UNKNOWN, or an empty US privacy
 * string, removes the stored key instead of writing it. Changes to usage-stats consent also queue
 * a regulations request on a background thread.
 */
package com.tapjoy;

import strings.encoded.EncodedStrings;

import android.content.Context;

import com.tapjoy.internal.RegulationsFeature;
import com.tapjoy.internal.RegulationsRequest;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TJPrivacyPolicy {

    /**
     * Created on the first getInstance call; syncWithStorage reads and writes through this shared
     * instance.
     */
    public static TJPrivacyPolicy instance;
    /**
     * Set by the first non-null context given to syncWithStorage. Until then, the setters keep
     * values in memory only.
     */
    public Context context;
    /**
     * Null means not yet set or loaded. syncWithStorage fills only null fields from storage, so
     * values already in memory win over stored ones.
     */
    public TJStatus subjectToGDPR = null;
    public TJStatus userConsent = null;
    public TJStatus belowConsentAge = null;
    public TJStatus usageStatsConsent = null;
    public String usPrivacy = null;

    /**
     * A single worker thread, so regulations requests run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static TJPrivacyPolicy getInstance() {
        if (instance == null) {
            instance = new TJPrivacyPolicy();
        }
        return instance;
    }

    /**
     * Synchronized, so two syncs on the instance cannot interleave their load and write-back
     * phases.
     */
    public final synchronized void syncWithStorage(Context context) {
        // A later context never replaces the first one.
        if (context != null && this.context == null) {
            this.context = context;
        }

        TJPrivacyPolicy tjPrivacyPolicy = TJPrivacyPolicy.getInstance();
        if (tjPrivacyPolicy.context != null) {
            TJKeyValueStorage pref = new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences");
            // The key may hold a Boolean or an Integer TJStatus value. A stored true becomes TRUE.
            // Any other stored type leaves the field null.
            if (tjPrivacyPolicy.subjectToGDPR == null && pref.contains("gdpr")) {
                if (pref.getValueType("gdpr") == Boolean.class) {
                    tjPrivacyPolicy.subjectToGDPR = pref.getBoolean("gdpr", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (pref.getValueType("gdpr") == Integer.class) {
                    tjPrivacyPolicy.subjectToGDPR = TJStatus.valueOf(pref.getInt("gdpr", TJStatus.UNKNOWN.getValue()));
                }
            }
            if (tjPrivacyPolicy.userConsent == null && pref.contains("cgdpr")) {
                if (pref.getValueType("cgdpr") == String.class) {
                    // In the string form, only "1" maps to TRUE and any other string maps to
                    // FALSE.
                    tjPrivacyPolicy.userConsent = Objects.equals(pref.getString("cgdpr", ""), "1") ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (pref.getValueType("cgdpr") == Integer.class) {
                    tjPrivacyPolicy.userConsent = TJStatus.valueOf(pref.getInt("cgdpr", TJStatus.UNKNOWN.getValue()));
                }
            }
            if (tjPrivacyPolicy.belowConsentAge == null && pref.contains("below_consent_age")) {
                if (pref.getValueType("below_consent_age") == Boolean.class) {
                    tjPrivacyPolicy.belowConsentAge = pref.getBoolean("below_consent_age", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (pref.getValueType("below_consent_age") == Integer.class) {
                    tjPrivacyPolicy.belowConsentAge = TJStatus.valueOf(pref.getInt("below_consent_age", TJStatus.UNKNOWN.getValue()));
                }
            }
            // There is no contains check here, and the read uses an empty-string default, unlike
            // the other flags.
            if (tjPrivacyPolicy.usPrivacy == null) {
                tjPrivacyPolicy.usPrivacy = pref.getString("us_privacy", "");
            }
            if (tjPrivacyPolicy.usageStatsConsent == null && pref.contains("usage_stats_consent")) {
                if (pref.getValueType("usage_stats_consent") == Boolean.class) {
                    tjPrivacyPolicy.usageStatsConsent = pref.getBoolean("usage_stats_consent", false) ? TJStatus.TRUE : TJStatus.FALSE;
                } else if (pref.getValueType("usage_stats_consent") == Integer.class) {
                    tjPrivacyPolicy.usageStatsConsent = TJStatus.valueOf(pref.getInt("usage_stats_consent", TJStatus.UNKNOWN.getValue()));
                }
            }
        }

        // write into storage
        if (tjPrivacyPolicy.context != null) {

            // Write-back normalizes storage: flags loaded as a Boolean or String are rewritten as
            // the TJStatus integer value, and UNKNOWN deletes the key.
            if (tjPrivacyPolicy.subjectToGDPR != null) {
                if (tjPrivacyPolicy.subjectToGDPR == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").remove("gdpr");
                } else {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").setValue("gdpr", tjPrivacyPolicy.subjectToGDPR.getValue());
                }
            }

            if (tjPrivacyPolicy.userConsent != null) {
                if (tjPrivacyPolicy.userConsent == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").remove("cgdpr");
                } else {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").setValue("cgdpr", tjPrivacyPolicy.userConsent.getValue());
                }
            }

            if (tjPrivacyPolicy.belowConsentAge != null) {
                if (tjPrivacyPolicy.belowConsentAge == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").remove("below_consent_age");
                } else {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").setValue("below_consent_age", tjPrivacyPolicy.belowConsentAge.getValue());
                }
            }

            if (tjPrivacyPolicy.usPrivacy != null) {
                // An empty string, including the default read above, clears the stored key.
                if (tjPrivacyPolicy.usPrivacy.isEmpty()) {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").remove("us_privacy");
                } else {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").setValue("us_privacy", tjPrivacyPolicy.usPrivacy);
                }
            }

            if (tjPrivacyPolicy.usageStatsConsent != null) {
                if (tjPrivacyPolicy.usageStatsConsent == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").remove("usage_stats_consent");
                } else {
                    new TJKeyValueStorage(tjPrivacyPolicy.context, "tjcPrefrences").setValue("usage_stats_consent", tjPrivacyPolicy.usageStatsConsent.getValue());
                }
                // Sent on every sync where usage-stats consent is non-null, even when the value
                // did not change.
                tjPrivacyPolicy.sendRegulationsRequest();
            }
        }

    }

    /**
     * Returns quietly when Tapjoy is not connected or the RegulationsFeature is disabled. Errors
     * thrown inside the queued task are logged and not rethrown.
     */
    public final void sendRegulationsRequest() {
        if (!Tapjoy.isConnected()) {
            return;
        }

        if (!new RegulationsFeature(context).isEnabled()) {
            TapjoyLog.d("TJRegulationsRequest feature is not enabled.");
            return;
        }

        // Queued on the executor so the caller does not wait for the network send.
        executor.submit(() -> {
            try {
                new RegulationsRequest().send();
            } catch (Exception e) {
                TapjoyLog.e("Failed to send regulations request: " + e.getMessage());
            }
        });
    }

    public TJStatus getBelowConsentAge() {
        return belowConsentAge;
    }

    public TJStatus getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public String getUSPrivacy() {
        return usPrivacy;
    }

    public TJStatus getUsageStatsConsent() {
        return usageStatsConsent;
    }

    public TJStatus getUserConsent() {
        return userConsent;
    }

    public void setBelowConsentAge(TJStatus belowConsentAge) {
        this.belowConsentAge = belowConsentAge;
        // Passing null clears the field but leaves the stored key as it is. The same holds for the
        // other setters.
        if (context != null && belowConsentAge != null) {
            if (this.belowConsentAge == TJStatus.UNKNOWN) {
                new TJKeyValueStorage(context, "tjcPrefrences").remove("below_consent_age");
            } else {
                new TJKeyValueStorage(context, "tjcPrefrences").setValue("below_consent_age", this.belowConsentAge.getValue());
            }
        }
    }

    public void setSubjectToGDPR(TJStatus subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
        if (context != null && subjectToGDPR != null) {
            if (this.subjectToGDPR == TJStatus.UNKNOWN) {
                new TJKeyValueStorage(context, "tjcPrefrences").remove("gdpr");
            } else {
                new TJKeyValueStorage(context, "tjcPrefrences").setValue("gdpr", this.subjectToGDPR.getValue());
            }
        }
    }

    public void setUSPrivacy(String usPrivacy) {
        this.usPrivacy = usPrivacy;
        if (context != null && usPrivacy != null) {
            if (this.usPrivacy.isEmpty()) {
                new TJKeyValueStorage(context, "tjcPrefrences").remove("us_privacy");
            } else {
                new TJKeyValueStorage(context, "tjcPrefrences").setValue("us_privacy", this.usPrivacy);
            }
        }
    }

    public void setUsageStatsConsent(TJStatus usageStatsConsent) {
        // Compares by reference. Setting the same value again writes nothing and sends no request.
        if (this.usageStatsConsent != usageStatsConsent) {
            this.usageStatsConsent = usageStatsConsent;
            if (context != null && usageStatsConsent != null) {
                if (this.usageStatsConsent == TJStatus.UNKNOWN) {
                    new TJKeyValueStorage(context, "tjcPrefrences").remove("usage_stats_consent");
                } else {
                    new TJKeyValueStorage(context, "tjcPrefrences").setValue("usage_stats_consent", this.usageStatsConsent.getValue());
                }
                // Sent only when a context exists and the new value is non-null.
                sendRegulationsRequest();
            }
        }
    }

    public void setUserConsent(TJStatus userConsent) {
        this.userConsent = userConsent;
        if (context != null && userConsent != null) {
            // Unlike the other setters, this one gets its storage name from an EncodedStrings
            // lookup instead of the "tjcPrefrences" literal.
            String storageName = EncodedStrings.get(883);
            if (this.userConsent == TJStatus.UNKNOWN) {
                new TJKeyValueStorage(context, storageName).remove("cgdpr");
            } else {
                new TJKeyValueStorage(context, storageName).setValue("cgdpr", this.userConsent.getValue());
            }
        }
    }
}
