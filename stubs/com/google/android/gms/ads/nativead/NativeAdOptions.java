// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): native ad options, which the
// placeholder ads (texts only) don't use.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public @interface AdChoicesPlacement {
    }

    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            return this;
        }

        public Builder setAdChoicesPlacement(@AdChoicesPlacement int placement) {
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
