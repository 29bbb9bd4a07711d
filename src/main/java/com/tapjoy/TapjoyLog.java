/*
 * Writes debug and error messages to android.util.Log under the fixed "TapjoyLog" tag.
 */
package com.tapjoy;

import android.util.Log;

public class TapjoyLog {
    private static final String TAG = "TapjoyLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
