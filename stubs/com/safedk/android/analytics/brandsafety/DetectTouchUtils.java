// Stand-in for SafeDK's touch detection (SafeDK's monitoring service is not here): logs each touch it is told of.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DetectTouchUtils {
    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
        Log.d("SafeDK", "touch " + sdkPackage + " " + view.getClass().getSimpleName() + " action=" + event.getActionMasked());
    }
}
