package com.gardenor.core.ads.interfaces

import android.content.Context
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader

/**
 * Args that can load an interstitial, shown on load by an adapter or on demand by a loader.
 */
interface EasyInterstitialArgs {
    fun createInterstitialAdapter(context: Context): EasyInterstitialBaseAdapter

    fun createInterstitialContainer(context: Context): EasyInterstitialLoader<*>
}
