/*
 * Extends the Ad Manager args with native ad options and an optional request for banners alongside
 * the native ad. The nested Builder assembles NativeAdOptions step by step. Its build() creates
 * the args and then applies Criteo, whose override registers a native Criteo unit and, when
 * banners are requested, two fixed-size banner units. The constructor copies the banner sizes
 * array, so later changes to the caller's array do not reach the args.
 */
package com.gardenor.core.ads.google.dfp.models;

import com.criteo.publisher.model.BannerAdUnit;
import com.criteo.publisher.model.NativeAdUnit;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.gardenor.core.ads.interfaces.EasyNativeArgs;
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter;
import com.gardenor.util.collection.IterUtil;

import java.util.Arrays;

public class EasyDfpNativeArgs extends EasyDfpArgs implements EasyNativeArgs {

    private NativeAdOptions mNativeAdOptions;
    private boolean mRequestBanners;
    private AdSize[] mBannerAdSizes;

    public EasyDfpNativeArgs(String adUnitId, AdManagerAdRequest.Builder adRequestBuilder, NativeAdOptions nativeAdOptions, boolean requestBanners, AdSize[] bannerAdSizes) {
        super(adUnitId, adRequestBuilder);
        mNativeAdOptions = nativeAdOptions;
        mRequestBanners = requestBanners;
        mBannerAdSizes = bannerAdSizes == null ? null : Arrays.copyOf(bannerAdSizes, bannerAdSizes.length);
    }

    @Override
    public EasyDfpNativeArgs withCriteo() {
        return withCriteo(true);
    }

    @Override
    protected EasyDfpNativeArgs withCriteo(boolean enabled) {
        // The flag must be set first because addCriteoBidding checks it, so with enabled false
        // none of the units below are added.
        super.withCriteo(enabled);

        // Each call appends to the Criteo adapter list without clearing it, so calling withCriteo
        // twice registers the units twice.
        addCriteoBidding(new NativeAdUnit(mAdUnitId));

        // Banner bids use the fixed Criteo sizes 320x100 and 300x250, not mBannerAdSizes; the
        // array only decides, through IterUtil.isEmpty, whether they are added.
        if (requestBanners() && !IterUtil.isEmpty(mBannerAdSizes)) {
            addCriteoBidding(new BannerAdUnit(getAdUnitId(), defaultCriteoBannerSize));
            addCriteoBidding(new BannerAdUnit(getAdUnitId(), defaultCriteoPaveSize));
        }

        return this;
    }

    public boolean requestBanners() {
        return mRequestBanners;
    }

    public AdSize[] getBannerAdSizes() {
        return mBannerAdSizes;
    }

    public NativeAdOptions getNativeAdOptions() {
        return mNativeAdOptions;
    }

    @Override
    public String toString() {
        return "EasyDfpNativeArgs{" +
            "mRequestBanners=" + mRequestBanners +
            ", mBannerAdSizes=" + Arrays.toString(mBannerAdSizes) +
            ", mAdUnitId='" + mAdUnitId + '\'' +
            ", mAdSizes=" + mAdSizes +
            '}';
    }

    public static class Builder extends EasyDfpArgs.Builder {
        private NativeAdOptions.Builder mNativeAdOptionsBuilder;
        private boolean mRequestBanners;
        private AdSize[] mBannerAdSizes;

        public Builder(String adUnitId) {
            super(adUnitId);
            // Image asset URLs start switched off; the other native options keep the SDK defaults
            // until a setter changes them.
            mNativeAdOptionsBuilder = new NativeAdOptions.Builder()
                                    .setReturnUrlsForImageAssets(false);
        }

        // Alias of setMediaAspectRatio
        public Builder setImageOrientation(int orientation) {
            return setMediaAspectRatio(orientation);
        }

        public Builder setMediaAspectRatio(int aspectRatio) {
            mNativeAdOptionsBuilder.setMediaAspectRatio(aspectRatio);
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            mNativeAdOptionsBuilder.setRequestMultipleImages(requestMultipleImages);
            return this;
        }

        public Builder setAdChoicesPlacement(@NativeAdOptions.AdChoicesPlacement int placement) {
            mNativeAdOptionsBuilder.setAdChoicesPlacement(placement);
            return this;
        }

        public Builder setStartVideoMuted(boolean startMuted) {
            // Each call builds fresh VideoOptions, replacing any earlier video setting.
            mNativeAdOptionsBuilder.setVideoOptions(new VideoOptions.Builder().setStartMuted(startMuted).build());
            return this;
        }

        @Override
        public Builder setPrebidAdapter(EasyPrebidAdapter prebidAdapter) {
            // The cast lets chained calls keep the native Builder type.
            return (Builder) super.setPrebidAdapter(prebidAdapter);
        }

        /**
         * Returns the base Builder type, so native setters chained after this call need a cast.
         * The array is stored as given and copied only in the args constructor.
         */
        public EasyDfpArgs.Builder requestBanners(AdSize... bannerAdSizes) {
            mRequestBanners = true;
            mBannerAdSizes = bannerAdSizes;
            return this;
        }

        @Override
        public EasyDfpNativeArgs build() {
            EasyDfpNativeArgs args = new EasyDfpNativeArgs(mUnitId, mAdRequestBuilder, mNativeAdOptionsBuilder.build(), mRequestBanners, mBannerAdSizes)
                .withCriteo(mCriteoEnabled);
            // This is a separate statement because prebidAdapter returns the base type; it runs
            // after withCriteo, which does not read it.
            args.prebidAdapter(mPrebidAdapter);
            return args;
        }
    }
}
