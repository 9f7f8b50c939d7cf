/*
 * Ad Manager args for interstitials. The unit id and request builder go to EasyDfpArgs, and each
 * factory call returns a new DFP adapter or loader bound to the given context and these args.
 */
package com.gardenor.core.ads.google.dfp.models;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpInterstitialAdapter;
import com.gardenor.core.ads.google.dfp.loaders.EasyDfpInterstitialLoader;
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader;

public class EasyDfpInterstitialArgs extends EasyDfpArgs implements EasyInterstitialArgs {

    public EasyDfpInterstitialArgs(String adUnitId, AdManagerAdRequest.Builder adRequestBuilder) {
        super(adUnitId, adRequestBuilder);
    }

    @Override
    public EasyInterstitialBaseAdapter createInterstitialAdapter(Context context) {
        // Nothing is cached, so two calls give two independent adapters.
        return new EasyDfpInterstitialAdapter(context, this);
    }

    @Override
    public EasyInterstitialLoader<?> createInterstitialContainer(Context context) {
        return new EasyDfpInterstitialLoader(context, this);
    }
}
