package com.gardenor.webediads.player.models.tags.ga;

/**
 * The indexes of the Google Analytics custom dimensions that the video player reports.
 */
public class CustomDimensionsIds {
    private int videoTitleId;

    public void setVideoTitleId(int videoTitleId) {
        this.videoTitleId = videoTitleId;
    }
}
