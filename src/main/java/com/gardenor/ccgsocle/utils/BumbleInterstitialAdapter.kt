/*
 * Loads Ad Manager interstitials for the ad library's interstitial adapter, overriding only the
 * load step. Each loaded ad gets its app-event listener through
 * BumbleAdManager.setInterstitialAppEvents before the library's onAdLoaded callback receives it.
 * Load errors pass straight to onAdFailed.
 */
package com.gardenor.ccgsocle.utils

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpInterstitialAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BumbleInterstitialAdapter(context: Context, args: EasyDfpInterstitialArgs, val mInterstitialListener: BumbleInterstitialListener): EasyDfpInterstitialAdapter(context, args) {

    override fun loadInterstitial(
        context: Context,
        unitId: String,
        args: EasyDfpInterstitialArgs,
        onAdLoaded: (InterstitialAd) -> Unit,
        onAdFailed: (AdError) -> Unit
    ) {
        // Main.immediate runs the load at once when already on the main thread and posts it there
        // otherwise, because the Ad Manager load call must run on the main thread.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            AdManagerInterstitialAd.load(
                context,
                unitId,
                args.adRequestBuilder.build(),
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        BumbleAdManager.setInterstitialAppEvents(context, interstitialAd, mInterstitialListener)
                        onAdLoaded.invoke(interstitialAd)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        onAdFailed.invoke(error)
                    }
                }
            )
        }
    }
}
