// Stand-in for the Google Mobile Ads SDK class (no ad server here).
// A load answers on the main thread with the next ad queued for its ad unit, else with no fill (code 3).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class AdLoader {
    private static final Map<String, ArrayDeque<NativeAd>> QUEUED_ADS = new HashMap<>();

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The context is ignored here, unlike the SDK, which loads ads with it.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
    }

    /** Queues the ad that the next load for this ad unit answers with. */
    public static void queueAd(String adUnitId, NativeAd ad) {
        synchronized (QUEUED_ADS) {
            QUEUED_ADS.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(ad);
        }
    }

    private static NativeAd takeQueuedAd(String adUnitId) {
        synchronized (QUEUED_ADS) {
            ArrayDeque<NativeAd> ads = QUEUED_ADS.get(adUnitId);
            return ads != null ? ads.poll() : null;
        }
    }

    /**
     * The request is ignored here, unlike the SDK, which sends it to the ad server.
     */
    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            NativeAd ad = takeQueuedAd(adUnitId);
            if (ad == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                }
                return;
            }
            ad.setLoaderAdListener(adListener);
            if (nativeAdLoadedListener != null) {
                nativeAdLoadedListener.onNativeAdLoaded(ad);
            }
        });
    }
}
