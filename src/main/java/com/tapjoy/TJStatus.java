package com.tapjoy;

/**
 * A privacy flag's state; its value is what TJPrivacyPolicy stores, so a stored 1 reads back as TRUE.
 */
public enum TJStatus {
    FALSE(0),
    TRUE(1),
    UNKNOWN(-1);

    private final int value;

    TJStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 0 or 1 gives UNKNOWN.
     */
    public static TJStatus valueOf(int value) {
        for (TJStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
