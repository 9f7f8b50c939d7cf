/*
 * Loads Google Ad Manager interstitials for the generic interstitial adapter it extends.
 * loadInterstitial lets EasyAdRequestAdapter.completeRequest supply the request builder, starts
 * the SDK load from inside that callback, and passes the result to whichever of the two function
 * callbacks fits it; createException wraps an SDK AdError in EasyDfpException.
 */
package com.gardenor.core.ads.google.dfp.adapters;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException;
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs;
import com.gardenor.core.ads.google.managers.EasyGoogleInterstitialAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EasyDfpInterstitialAdapter extends EasyGoogleInterstitialAdapter<EasyDfpInterstitialArgs, AdManagerInterstitialAd, EasyDfpException> {

    public EasyDfpInterstitialAdapter(Context context, EasyDfpInterstitialArgs args, String adUnitId) {
        super(context, args, adUnitId);
    }

    public EasyDfpInterstitialAdapter(Context context, EasyDfpInterstitialArgs args) {
        // Uses the ad unit stored in the args, so the id and the args cannot disagree.
        this(context, args, args.getAdUnitId());
    }

    @Override
    protected void loadInterstitial(Context context, String adUnitId, EasyDfpInterstitialArgs args, Function1<? super InterstitialAd, Unit> onAdLoaded, Function1<? super AdError, Unit> onAdFailed) {
        // The load starts only from inside the lambda, and the request is built from the builder
        // that completeRequest hands to it.
        EasyAdRequestAdapter.completeRequest(this, args, builder ->
            AdManagerInterstitialAd.load(context, adUnitId, builder.build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    onAdLoaded.invoke(ad);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // LoadAdError is an AdError, so it goes to the failure callback unchanged.
                    onAdFailed.invoke(loadAdError);
                }
            })
        );
    }

    @Override
    protected EasyDfpException createException(AdError e) {
        return new EasyDfpException(e);
    }
}
