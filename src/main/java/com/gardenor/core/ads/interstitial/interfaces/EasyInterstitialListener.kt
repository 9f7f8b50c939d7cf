/*
 * Callbacks of one interstitial load: loaded, failed, closed, or nothing to load.
 */
package com.gardenor.core.ads.interstitial.interfaces

interface EasyInterstitialListener {
    fun onInterstitialLoaded()

    fun onInterstitialFailedToLoad(e: Throwable)

    fun onInterstitialClosed()

    fun onNoInterstitialToLoad()
}
