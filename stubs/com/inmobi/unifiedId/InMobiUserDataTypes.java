// Stand-in for the InMobi SDK class (no identity server here).
package com.inmobi.unifiedId;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiUserDataTypes {

    private final String md5;
    private final String sha1;
    private final String sha256;

    private InMobiUserDataTypes(String md5, String sha1, String sha256) {
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
    }

    /** The non-null hashes, keyed by their names. */
    JSONObject toJson() throws JSONException {
        return new JSONObject().putOpt("md5", md5).putOpt("sha1", sha1).putOpt("sha256", sha256);
    }

    public static class Builder {

        private String md5;
        private String sha1;
        private String sha256;

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder sha1(String sha1) {
            this.sha1 = sha1;
            return this;
        }

        public Builder sha256(String sha256) {
            this.sha256 = sha256;
            return this;
        }

        public InMobiUserDataTypes build() {
            return new InMobiUserDataTypes(md5, sha1, sha256);
        }
    }
}
