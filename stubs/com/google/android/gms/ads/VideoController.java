// Stand-in for the Google Mobile Ads SDK class (no ad server here).
// There is no video player here: nothing plays, so no lifecycle callback is ever called.
package com.google.android.gms.ads;

public class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }

    public boolean isCustomControlsEnabled() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public void play() {
    }

    public void stop() {
    }
}
