// Stand-in for ExoPlayer 2 (a media player, not rebuilt): the player keeps the media it was
// prepared with, until released, and whether it plays when ready; it decodes and shows nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private boolean playWhenReady;

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
    }

    /** The media prepared and not released, or null. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        mediaSource = null;
    }
}
