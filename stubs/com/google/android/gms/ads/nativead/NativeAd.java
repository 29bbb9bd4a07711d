// Stand-in for the Google Mobile Ads SDK class (no ad server here).
// Built by the caller and queued with AdLoader.queueAd; NativeAdView.setNativeAd shows it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike the SDK's abstract NativeAd, which only the SDK creates, this one is a concrete class
 * built by the caller through Builder.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class Builder {
        private String headline;
        private String body;
        private String callToAction;
        private Drawable icon;
        private String adSourceName;
        private AdValue adValue;
        private Bundle responseExtras;
        private MediaContent mediaContent;

        public Builder setHeadline(String headline) {
            this.headline = headline;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setCallToAction(String callToAction) {
            this.callToAction = callToAction;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setAdSourceName(String adSourceName) {
            this.adSourceName = adSourceName;
            return this;
        }

        /** The value the paid event reports when the ad is shown; none, no paid event. */
        public Builder setAdValue(AdValue adValue) {
            this.adValue = adValue;
            return this;
        }

        public Builder setResponseExtras(Bundle responseExtras) {
            this.responseExtras = responseExtras;
            return this;
        }

        public Builder setMediaContent(MediaContent mediaContent) {
            this.mediaContent = mediaContent;
            return this;
        }

        public NativeAd build() {
            return new NativeAd(this);
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final MediaContent mediaContent;
    private final ResponseInfo responseInfo;
    private final AdValue adValue;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean paidEventSent;

    private NativeAd(Builder builder) {
        headline = builder.headline;
        body = builder.body;
        callToAction = builder.callToAction;
        icon = builder.icon != null ? new Image(builder.icon) : null;
        mediaContent = builder.mediaContent;
        responseInfo = new ResponseInfo(
                builder.adSourceName != null ? new AdapterResponseInfo(builder.adSourceName) : null,
                builder.responseExtras != null ? builder.responseExtras : new Bundle());
        adValue = builder.adValue;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /**
     * Here destroy only drops the click and paid-event listeners, while the SDK's destroy releases
     * the ad itself.
     */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    /** Called by AdLoader when it hands this ad out: clicks go to that loader's listener. */
    public void setLoaderAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    void onShown() {
        if (paidEventSent || onPaidEventListener == null || adValue == null) return;
        paidEventSent = true;
        onPaidEventListener.onPaidEvent(adValue);
    }

    void onClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
