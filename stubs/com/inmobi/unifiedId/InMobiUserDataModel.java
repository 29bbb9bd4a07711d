// Stand-in for the InMobi SDK class (no identity server here).
package com.inmobi.unifiedId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public final class InMobiUserDataModel {

    private final InMobiUserDataTypes phoneNumber;
    private final InMobiUserDataTypes emailId;
    private final HashMap<String, String> extras;

    private InMobiUserDataModel(InMobiUserDataTypes phoneNumber, InMobiUserDataTypes emailId, HashMap<String, String> extras) {
        this.phoneNumber = phoneNumber;
        this.emailId = emailId;
        this.extras = extras;
    }

    /** The fields that were set, keyed by their names; unset ones are left out. */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (phoneNumber != null) {
            json.put("phoneNumber", phoneNumber.toJson());
        }
        if (emailId != null) {
            json.put("emailId", emailId.toJson());
        }
        if (extras != null) {
            json.put("extras", new JSONObject(extras));
        }
        return json;
    }

    public static class Builder {

        private InMobiUserDataTypes phoneNumber;
        private InMobiUserDataTypes emailId;
        private HashMap<String, String> extras;

        public Builder phoneNumber(InMobiUserDataTypes phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder emailId(InMobiUserDataTypes emailId) {
            this.emailId = emailId;
            return this;
        }

        public Builder extras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public InMobiUserDataModel build() {
            return new InMobiUserDataModel(phoneNumber, emailId, extras);
        }
    }
}
