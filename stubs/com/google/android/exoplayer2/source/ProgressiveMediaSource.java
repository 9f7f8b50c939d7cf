// Stand-in for ExoPlayer 2 (a media player, not rebuilt): a media of one file at a Uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        public Factory(DefaultHttpDataSourceFactory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
