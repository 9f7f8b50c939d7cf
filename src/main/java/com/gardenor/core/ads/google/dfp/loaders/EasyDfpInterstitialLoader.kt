/*
 * Loads an Ad Manager interstitial from a suspending call and stores the result in ad.value. The
 * request from EasyAdRequestAdapter.completeRequest is handed to AdManagerInterstitialAd.load,
 * whose callback resumes the coroutine.
 */
package com.gardenor.core.ads.google.dfp.loaders

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.interstitial.EasyGoogleInterstitialLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Specific implementation to load a DFP interstitial ad.
 */
public class EasyDfpInterstitialLoader(
  context: Context,
  args: EasyDfpInterstitialArgs,
) : EasyGoogleInterstitialLoader<EasyDfpInterstitialArgs, AdManagerInterstitialAd>(context, args) {

  /**
   * Perform the loading of the ad.
   */
  override suspend fun doLoad() {
    val request = EasyAdRequestAdapter.completeRequest(args)
    // The coroutine stays suspended until one of the two callbacks runs.
    ad.value = suspendCoroutine<AdManagerInterstitialAd?> { continuation ->
      AdManagerInterstitialAd.load(
        context,
        args.adUnitId,
        request.build(),
        object : AdManagerInterstitialAdLoadCallback() {
          override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
            continuation.resume(interstitialAd)
          }

          override fun onAdFailedToLoad(error: LoadAdError) {
            // A failure resumes with null, so ad.value is set to null and the LoadAdError itself
            // is not passed on.
            continuation.resume(null)
          }
        }
      )
    }
  }
}
