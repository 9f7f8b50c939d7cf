/*
 * Collects the argument objects of several ad networks in insertion order and stands in as banner,
 * interstitial and native args at once. Callers read entries by index or through lazy views
 * filtered by ad kind. Interstitial creation hands this whole container to the mediation adapter
 * and loader.
 */
package com.gardenor.core.ads.mediation.models

import android.content.Context
import com.gardenor.core.ads.interfaces.EasyAdArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.loaders.EasyMediationInterstitialLoader

open class EasyMediationArgs : EasyBannerArgs, EasyInterstitialArgs, EasyNativeArgs, Iterable<EasyAdArgs> {

    private val argsList = mutableListOf<EasyAdArgs>()

    constructor()

    /**
     * Nulls are dropped, so indexes count only the non-null arguments, in the order they were
     * passed.
     */
    constructor(vararg args: EasyAdArgs?) {
        args.filterNotNullTo(argsList)
    }

    /**
     * The index is into the full mixed list, not a banner-only view; an entry of another kind
     * throws ClassCastException.
     */
    fun getBannerArgsAt(index: Int): EasyBannerArgs = argsList[index] as EasyBannerArgs

    fun getInterstitialArgsAt(index: Int): EasyInterstitialArgs = argsList[index] as EasyInterstitialArgs

    fun getNativeArgsAt(index: Int): EasyNativeArgs = argsList[index] as EasyNativeArgs

    /**
     * Every entry is already EasyAdArgs, so the filter keeps all of them.
     */
    override fun iterator(): Iterator<EasyAdArgs> = argsList.asSequence().filterIsInstance<EasyAdArgs>().iterator()

    /**
     * The view re-filters the live list on each iteration, so args added later show up.
     */
    fun bannerArgs(): Iterable<EasyBannerArgs> = argsList.asSequence().filterIsInstance<EasyBannerArgs>().asIterable()

    fun interstitalArgs(): Iterable<EasyInterstitialArgs> = argsList.asSequence().filterIsInstance<EasyInterstitialArgs>().asIterable()

    fun nativeArgs(): Iterable<EasyNativeArgs> = argsList.asSequence().filterIsInstance<EasyNativeArgs>().asIterable()

    fun addArgs(args: EasyAdArgs?) {
        args?.let {
            argsList += it
        }
    }

    /**
     * Passes this container, not a single network's args, so the adapter sees every entry.
     */
    override fun createInterstitialAdapter(context: Context): EasyInterstitialBaseAdapter = EasyMediationInterstitialAdapter(context, this)

    override fun createInterstitialContainer(context: Context): EasyInterstitialLoader<EasyMediationArgs> = EasyMediationInterstitialLoader(context, this)

    override fun toString(): String = "EasyMediationArgs(argsList=$argsList)"
}
