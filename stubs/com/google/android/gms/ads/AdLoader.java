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

    public void loadAd(AdRequest request) {
        Builder b = builder;
        if (!AdRequest.fills(b.adUnitId)) {
            if (b.adListener != null) b.adListener.onAdFailedToLoad(LoadAdError.noFill());
        } else if (b.nativeListener != null) {
            b.nativeListener.onNativeAdLoaded(new NativeAd(b.adUnitId, "Open"));
        } else if (b.bannerListener != null) {
            AdManagerAdView banner = new AdManagerAdView(b.context);
            banner.setAdUnitId(b.adUnitId);
            banner.setAdSizes(b.bannerSizes);
            banner.loadAd(request);
            b.bannerListener.onAdManagerAdViewLoaded(banner);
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
