/*
 * Builds the Criteo ad unit list at app startup from a boolean flag, a publisher id string and
 * three string-array resources, and hands it to EasyCriteoAdapter for SDK initialization. Nothing
 * is initialized when the flag is false or the publisher id is blank.
 */
package com.gardenor.core.ads.criteo

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.criteo.publisher.model.AdUnit
import com.criteo.publisher.model.BannerAdUnit
import com.criteo.publisher.model.InterstitialAdUnit
import com.criteo.publisher.model.NativeAdUnit
import com.gardenor.core.ads.criteo.adapters.EasyCriteoAdapter
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.criteo.publisher.model.AdSize as CriteoAdSize

class CriteoInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_criteo_enable)) {
            return
        }
        // The return inside ifBlank leaves create itself, so a blank or whitespace-only id skips
        // all unit building and init.
        val criteoPublisherId = context.getString(R.string.core_ads_criteo_publisher_id).ifBlank {
            return
        }

        // Ad Unit
        val adUnits = mutableListOf<AdUnit>()

        // Banner
        val bannerSizes = EasyDfpArgs.defaultTabletBannerAdSizes + EasyDfpArgs.defaultSmartphoneBannerAdSizes
        // Each banner unit id is registered once per size in the combined tablet and smartphone
        // lists; for example, 2 ids with 3 tablet and 2 smartphone sizes give 10 BannerAdUnits.
        context.resources.getStringArray(R.array.core_ads_criteo_banner_ad_units).forEach { adUnitId ->
            adUnits.addAll(bannerSizes.map { size -> BannerAdUnit(adUnitId, CriteoAdSize(size.width, size.height)) })
        }

        // Interstitial
        context.resources.getStringArray(R.array.core_ads_criteo_interstitial_ad_units).forEach { adUnitId ->
            adUnits.add(InterstitialAdUnit(adUnitId))
        }

        // Native
        context.resources.getStringArray(R.array.core_ads_criteo_native_ad_units).forEach { adUnitId ->
            adUnits.add(NativeAdUnit(adUnitId))
        }

        // Init Criteo
        EasyCriteoAdapter.init(
            context.applicationContext as Application,
            criteoPublisherId,
            adUnits
        )
    }

    /**
     * No other startup initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
