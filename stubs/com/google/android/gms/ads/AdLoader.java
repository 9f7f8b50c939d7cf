// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): loads a native ad (its headline
// is the ad unit), else a banner of the requested sizes, when the ad unit is not blank.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Answers at once on the calling thread, unlike the real SDK, which loads over the network and
     * calls back later; a blank ad unit fails with no fill, and when both formats are asked for,
     * native always wins.
     */
    public void loadAd(AdRequest request) {
        if (!AdRequest.fills(builder.adUnitId)) {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(LoadAdError.noFill());
        } else if (builder.nativeListener != null) {
            builder.nativeListener.onNativeAdLoaded(new NativeAd(builder.adUnitId, "Open"));
        } else if (builder.bannerListener != null) {
            AdManagerAdView banner = new AdManagerAdView(builder.context);
            banner.setAdUnitId(builder.adUnitId);
            banner.setAdSizes(builder.bannerSizes);
            banner.loadAd(request);
            builder.bannerListener.onAdManagerAdViewLoaded(banner);
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private OnAdManagerAdViewLoadedListener bannerListener;
        private AdSize[] bannerSizes;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike the real builder, which applies them to the native
         * ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            bannerListener = listener;
            bannerSizes = adSizes;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
