// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an Ad Manager interstitial.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdManagerInterstitialAd extends InterstitialAd {
    private AppEventListener appEventListener;

    /**
     * Calls back before load returns, unlike the real SDK, which loads over the network and calls
     * back later.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        if (AdRequest.fills(adUnitId)) {
            callback.onAdLoaded(new AdManagerInterstitialAd());
        } else {
            callback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }
}
