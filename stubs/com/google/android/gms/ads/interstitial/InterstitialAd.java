// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an interstitial fills when its
// ad unit is not blank; shown, it is a full-screen placeholder dialog that can be tapped and dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    protected InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (AdRequest.fills(adUnitId)) {
            callback.onAdLoaded(new InterstitialAd());
        } else {
            callback.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(activity);
        ad.setBackgroundColor(0xFF455A64);
        ad.setOnClickListener(v -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
    }
}
