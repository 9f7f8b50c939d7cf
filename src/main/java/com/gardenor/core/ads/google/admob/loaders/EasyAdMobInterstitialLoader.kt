/*
 * AdMob interstitial loader that suspends until the SDK answers, storing the loaded ad in the
 * inherited ad holder, or null when loading fails.
 */
package com.gardenor.core.ads.google.admob.loaders

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.interstitial.EasyGoogleInterstitialLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EasyAdMobInterstitialLoader(
    context: Context,
    args: EasyAdMobArgs,
) : EasyGoogleInterstitialLoader<EasyAdMobArgs, InterstitialAd>(context, args) {

    override suspend fun doLoad() {
        // Suspends until one SDK callback fires, so ad.value is assigned only after the load
        // settles.
        ad.value = suspendCoroutine<InterstitialAd?> {
            InterstitialAd.load(
                context,
                args.unitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {

                    override fun onAdLoaded(ad: InterstitialAd) = it.resume(ad)

                    // The LoadAdError is dropped, so callers see a failure only as a null ad.
                    override fun onAdFailedToLoad(error: LoadAdError) = it.resume(null)
                }
            )
        }
    }
}
