// Stand-in for the Google Mobile Ads SDK class (no ad server here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
