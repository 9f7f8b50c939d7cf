/*
 * Holds a Smart placement's ids and raw targets. It turns them into an SDK placement for banner or
 * native requests, and builds interstitial adapters or loaders.
 */
package com.gardenor.core.ads.smart.models

import android.content.Context
import com.smartadserver.android.library.model.SASAdPlacement
import com.gardenor.core.ads.interfaces.EasyAdArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.loaders.EasySmartInterstitialLoader

/**
 * A Smart placement (site, page, format), with its keyword targeting in [rawTargets].
 */
class EasySmartArgs(
    val siteId: Long,
    val pageId: String,
    val formatId: Long,
    var rawTargets: String? = null,
) : EasyAdArgs, EasyBannerArgs, EasyInterstitialArgs, EasyNativeArgs {

    /**
     * The page id stands in for the ad unit id.
     */
    override val adUnitId: String
        get() = pageId

    /**
     * Only the site and format ids are checked; any page id passes.
     */
    fun isRequiredDataSet(): Boolean = siteId > 0 && formatId > 0

    fun toSASAdPlacement() = SASAdPlacement(siteId, pageId, formatId, rawTargets)

    /**
     * The adapter wraps these args in mediation args, so it loads through the mediation loader.
     */
    override fun createInterstitialAdapter(context: Context) = EasyMediationInterstitialAdapter(context, EasyMediationArgs(this))

    override fun createInterstitialContainer(context: Context) = EasySmartInterstitialLoader(context, this)

    /**
     * Raw targets are left out of the text.
     */
    override fun toString(): String = "EasySmartArgs(siteId=$siteId, pageId=$pageId, formatId=$formatId)"
}
