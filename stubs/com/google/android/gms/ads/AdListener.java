// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): banner and native ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }
}
