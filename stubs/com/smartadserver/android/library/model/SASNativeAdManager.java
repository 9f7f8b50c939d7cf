// Stand-in for the Smart Display SDK (an ad service, not rebuilt): loads a native ad for a placement.
package com.smartadserver.android.library.model;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;

public class SASNativeAdManager {
    public interface NativeAdListener {
        void onNativeAdLoaded(SASNativeAdElement element);

        void onNativeAdFailedToLoad(Exception e);
    }

    private final SASAdPlacement placement;
    private NativeAdListener nativeAdListener;

    public SASNativeAdManager(SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void loadNativeAd() {
        if (placement.fills()) {
            nativeAdListener.onNativeAdLoaded(new SASNativeAdElement());
        } else {
            nativeAdListener.onNativeAdFailedToLoad(new SASNoAdToDeliverException());
        }
    }
}
