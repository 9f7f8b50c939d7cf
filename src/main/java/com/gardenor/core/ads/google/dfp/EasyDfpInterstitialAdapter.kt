/*
 * Google Ad Manager interstitial adapter: the shared base supplies the unit id and args, and this
 * class builds the request, starts the load and maps SDK errors to EasyDfpException. Loading runs
 * in a coroutine launched on the adapter's own scope, and SDK results go back through the
 * onAdLoaded and onAdFailed callbacks from the base.
 */
package com.gardenor.core.ads.google.dfp

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.managers.EasyGoogleInterstitialAdapter
import kotlinx.coroutines.launch

internal class EasyDfpInterstitialAdapter(
    context: Context,
    args: EasyDfpInterstitialArgs?,
) : EasyGoogleInterstitialAdapter<EasyDfpInterstitialArgs, AdManagerInterstitialAd, EasyDfpException>(context, args, args?.adUnitId) {

    /**
     * Wraps any SDK AdError so the base class can report it as a typed EasyDfpException.
     */
    override fun createException(adError: AdError) = EasyDfpException(adError)

    override fun loadInterstitial(
        context: Context,
        unitId: String,
        args: EasyDfpInterstitialArgs,
        onAdLoaded: (interstitialAd: InterstitialAd) -> Unit,
        onAdFailed: (error: AdError) -> Unit,
    ) {
        launch {
            val adRequestBuilder = EasyAdRequestAdapter.completeRequest(args)
            AdManagerInterstitialAd.load(
                context,
                unitId,
                adRequestBuilder.build(),
                object : AdManagerInterstitialAdLoadCallback() {

                    // AdManagerInterstitialAd is an InterstitialAd, so it fits the base callback
                    // directly; LoadAdError likewise is an AdError.
                    override fun onAdLoaded(ad: AdManagerInterstitialAd) = onAdLoaded.invoke(ad)

                    override fun onAdFailedToLoad(error: LoadAdError) = onAdFailed.invoke(error)
                }
            )
        }
    }
}
