package com.gardenor.core.ads.interstitial.adapters

import android.content.Context
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager

/**
 * Loads an interstitial and shows it as soon as it is loaded.
 */
abstract class EasyInterstitialBaseAdapter(private val context: Context) {

    abstract fun loadInterstitial(context: Context, listener: EasyInterstitialListener?)

    open fun onDestroy() {}

    /**
     * Starts the capping delay of every interstitial loader.
     */
    fun onInterstitialLoaded() {
        EasyInterstitialManager.getInstance(context).onInterstitialLoaded()
    }
}
