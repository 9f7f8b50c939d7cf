// Stand-in for ExoPlayer 2 (a media player, not rebuilt): the HTTP loader, which the stand-in player needs none of.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
