// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a native ad's texts.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String headline;
    private final String callToAction;

    public NativeAd(String headline, String callToAction) {
        this.headline = headline;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void destroy() {
    }
}
