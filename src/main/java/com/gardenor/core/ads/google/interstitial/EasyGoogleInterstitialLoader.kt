/*
 * Shows an already-loaded Google interstitial and reports what happens as a flow of State values.
 * Subclasses put the loaded ad into the ad state flow, and adLoaded follows whether that value is
 * non-null. doShow installs a full-screen callback, shows the ad, and turns each callback into a
 * State until the collector stops.
 */
package com.gardenor.core.ads.google.interstitial

import android.content.Context

import androidx.activity.ComponentActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.exceptions.EasyGoogleInterstitialException
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

abstract class EasyGoogleInterstitialLoader<A : EasyInterstitialArgs, I : InterstitialAd>(
    protected val context: Context,
    override val args: A,
) : EasyInterstitialLoader<A>(context) {
    protected val ad = MutableStateFlow<I?>(null)
    override val adLoaded: Flow<Boolean> = ad.map { it != null }

    /**
     * Returns null when no ad is held. Otherwise nothing happens until the flow is collected, and
     * each collection installs a new callback and calls show again.
     */
    override fun doShow(activity: ComponentActivity): Flow<State>? = ad.value?.let { localInterstitialAd ->
        callbackFlow {
            localInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    trySend(State.Closed(EasyGoogleInterstitialException(error)))
                }

                override fun onAdShowedFullScreenContent() {
                    trySend(State.Shown)
                }

                override fun onAdClicked() {
                    trySend(State.Clicked)
                }

                override fun onAdDismissedFullScreenContent() {
                    trySend(State.Closed())
                }
            }
            localInterstitialAd.show(activity)
            // The flow does not end on Closed. The callback is removed only when the collector
            // cancels, so later callbacks never reach a closed channel.
            awaitClose { localInterstitialAd.fullScreenContentCallback = null }
        }
    }
}
