// Stand-in for the Google Mobile Ads SDK class (no ad server here).
// Showing an ad fires its paid event; a click on the call-to-action view is the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Only the call-to-action view takes clicks here; the other asset views are accepted as given.
    public void setMediaView(MediaView mediaView) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(nativeAd != null ? v -> nativeAd.onClicked() : null);
        }
        if (nativeAd != null) {
            nativeAd.onShown();
        }
    }

    public void destroy() {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(null);
            callToActionView = null;
        }
    }
}
