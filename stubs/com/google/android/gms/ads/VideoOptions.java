// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): video options, which the
// placeholder ads (no video) don't use.
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
