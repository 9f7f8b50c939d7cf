// Stand-in for ExoPlayer 2 (a media player, not rebuilt): a media to play.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
