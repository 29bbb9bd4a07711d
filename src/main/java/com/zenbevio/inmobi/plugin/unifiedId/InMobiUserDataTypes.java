/*
 * Holds up to three hash strings (md5, sha1, sha256) for one piece of user data. It is built
 * through the nested Builder and compared field by field. InMobiUnifiedIdService reads the getters
 * to copy these values into the SDK's own type.
 */
package com.zenbevio.inmobi.plugin.unifiedId;

import java.util.Arrays;

public final class InMobiUserDataTypes {

    protected String md5;
    protected String sha1;
    protected String sha256;

    private InMobiUserDataTypes(String md5, String sha1, String sha256) {
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InMobiUserDataTypes)) {
            return false;
        }
        InMobiUserDataTypes inMobiUserDataTypes = (InMobiUserDataTypes) obj;
        boolean sha256Equal = true;
        // A field matches when both sides are null or when this side's value equals the other's; a
        // null here against a non-null there is a mismatch.
        boolean md5Equal = (this.md5 == null && inMobiUserDataTypes.getMd5() == null) ? true : this.md5 == null ? false : this.md5.equals(inMobiUserDataTypes.getMd5());
        // A sha1 mismatch returns false straight away, without using the md5 result.
        if ((this.sha1 == null && inMobiUserDataTypes.getSha1() == null) || (this.sha1 != null && this.sha1.equals(inMobiUserDataTypes.getSha1()))) {
            // sha256 counts as unequal when at least one side is set and either this side is null
            // or the strings differ.
            if ((this.sha256 != null || inMobiUserDataTypes.getSha256() != null) && (this.sha256 == null || !this.sha256.equals(inMobiUserDataTypes.getSha256()))) {
                sha256Equal = false;
            }
            if (md5Equal & sha256Equal) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getSha1() {
        return this.sha1;
    }

    public String getSha256() {
        return this.sha256;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects share a hash.
        return Arrays.hashCode(new Object[]{this.md5, this.sha1, this.sha256});
    }

    public static class Builder {

        protected String md5;
        protected String sha1;
        protected String sha256;

        public InMobiUserDataTypes build() {
            return new InMobiUserDataTypes(this.md5, this.sha1, this.sha256);
        }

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
    }
}
