/*
 * Holds a user's phone-number hashes, email hashes and a string map of extras in final fields, set
 * only through the nested Builder, which may leave any of them null. equals and hashCode cover the
 * same three fields, so models built from equal parts behave alike as map keys or set members.
 */
package com.zenbevio.inmobi.plugin.unifiedId;

import java.util.Arrays;
import java.util.HashMap;

public final class InMobiUserDataModel {

    private final InMobiUserDataTypes emailId;
    private final HashMap<String, String> extras;
    private final InMobiUserDataTypes phoneNumber;

    private InMobiUserDataModel(InMobiUserDataTypes phoneNumber, InMobiUserDataTypes emailId, HashMap<String, String> extras) {
        this.phoneNumber = phoneNumber;
        this.emailId = emailId;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object obj) {
        boolean extrasEqual = false;
        if (obj == null) {
            return false;
        }
        if (obj instanceof InMobiUserDataModel) {
            InMobiUserDataModel inMobiUserDataModel = (InMobiUserDataModel) obj;
            // A field counts as equal when both sides are null or when this side's equals accepts
            // the other. For example, a null phone here against a non-null phone there gives
            // false.
            boolean matches = (this.phoneNumber == null && inMobiUserDataModel.getPhoneNumber() == null) ? true : this.phoneNumber == null ? false : this.phoneNumber.equals(inMobiUserDataModel.getPhoneNumber());
            boolean emailIdEqual = (this.emailId == null && inMobiUserDataModel.getEmailId() == null) ? true : this.emailId == null ? false : this.emailId.equals(inMobiUserDataModel.getEmailId());
            if (matches & emailIdEqual) {
                matches = true;
            } else {
                matches = false;
            }
            // Extras are compared with HashMap.equals, so two maps with the same entries match
            // whatever their insertion order.
            if ((this.extras == null && inMobiUserDataModel.getExtras() == null) ? true : this.extras == null ? false : this.extras.equals(inMobiUserDataModel.getExtras())) {
                extrasEqual = true;
            }
            return matches & extrasEqual;
        }
        return false;
    }

    public InMobiUserDataTypes getEmailId() {
        return this.emailId;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public InMobiUserDataTypes getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with nulls hashed as 0 by
        // Arrays.hashCode, so equal models get equal hash codes.
        return Arrays.hashCode(new Object[]{getPhoneNumber(), getEmailId(), getExtras()});
    }

    public static class Builder {

        private InMobiUserDataTypes emailId;
        private HashMap<String, String> extras;
        private InMobiUserDataTypes phoneNumber;

        /**
         * The builder's fields are passed by reference and the extras map is not copied, so later
         * changes to that map show in the built model.
         */
        public InMobiUserDataModel build() {
            return new InMobiUserDataModel(this.phoneNumber, this.emailId, this.extras);
        }

        public Builder emailId(InMobiUserDataTypes emailId) {
            this.emailId = emailId;
            return this;
        }

        public Builder extras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public Builder phoneNumber(InMobiUserDataTypes phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }
    }
}
