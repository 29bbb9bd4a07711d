// Stand-in for the Google Mobile Ads SDK class (no ad server here).
package com.google.android.gms.ads;

public class MediaContent {
    private final boolean hasVideoContent;
    private final VideoController videoController = new VideoController();

    public MediaContent(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
