package com.gardenor.webediads.player.models.tags.ga;

/**
 * The indexes of the Google Analytics custom metrics that the video player reports.
 */
public class CustomMetricsIds {
    private int videoPlayingLengthId;

    public void setVideoPlayingLengthId(int videoPlayingLengthId) {
        this.videoPlayingLengthId = videoPlayingLengthId;
    }
}
