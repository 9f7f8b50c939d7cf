// Stand-in for ExoPlayer 2 (a media player, not rebuilt): the load control, which the stand-in player needs none of.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
