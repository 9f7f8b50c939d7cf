/*
 * One unit id serves as both unitId and the EasyAdArgs adUnitId. Each interstitial call builds two
 * new objects: a mediation adapter that wraps these args, and an AdMob interstitial loader.
 */
package com.gardenor.core.ads.google.admob.models

import android.content.Context
import com.gardenor.core.ads.google.admob.loaders.EasyAdMobInterstitialLoader
import com.gardenor.core.ads.interfaces.EasyAdArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs

/**
 * An AdMob ad unit, for banners, interstitials and native ads.
 */
class EasyAdMobArgs(val unitId: String) : EasyAdArgs, EasyBannerArgs, EasyInterstitialArgs, EasyNativeArgs {

    override val adUnitId: String
        get() = unitId

    override fun createInterstitialAdapter(context: Context) = EasyMediationInterstitialAdapter(context, EasyMediationArgs(this))

    override fun createInterstitialContainer(context: Context) = EasyAdMobInterstitialLoader(context, this)

    /**
     * Includes the unit id, for example EasyAdMobArgs(unitId=home_banner).
     */
    override fun toString(): String = "EasyAdMobArgs(unitId=$unitId)"
}
