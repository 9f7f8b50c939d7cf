/*
 * Adds Prebid header-bidding demand to a Google Ad Manager request before it is sent.
 * completeRequest maps the request arguments to a Prebid ad unit through toAdUnit and
 * toBannerAdUnit. It then suspends until that unit has fetched demand into the same builder on the
 * main thread.
 */
package com.gardenor.core.ads.prebid.adapters

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.util.thread.ThreadUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.InterstitialAdUnit

open class EasyPrebidAdapter(
    val serverConfigurationId: String
) : EasyAdRequestAdapter {

    override suspend fun completeRequest(request: AdManagerAdRequest.Builder, args: EasyDfpArgs): AdManagerAdRequest.Builder {
        // Arguments with no matching ad unit pass through untouched, such as native args without
        // banner sizes.
        val adUnit = toAdUnit(args) ?: return request
        return suspendCoroutine<AdManagerAdRequest.Builder?> { continuation ->
            ThreadUtil.postInMainThread { adUnit.fetchDemand(request) { continuation.resume(request) } }
        } ?: request
    }

    protected open fun toAdUnit(args: EasyDfpArgs): AdUnit? = when (args) {
        is EasyDfpBannerArgs -> toBannerAdUnit(args.adSizes.toTypedArray())
        is EasyDfpNativeArgs -> args.bannerAdSizes?.let { toBannerAdUnit(it) }
        is EasyDfpInterstitialArgs -> InterstitialAdUnit(serverConfigurationId)
        else -> null
    }

    protected open fun toBannerAdUnit(sizes: Array<AdSize>): BannerAdUnit? {
        if (sizes.isEmpty()) {
            return null
        }
        // The first size becomes the primary one and the others are added as extras: [300x250,
        // 320x50] gives a 300x250 unit with 320x50 as an additional size.
        return BannerAdUnit(serverConfigurationId, sizes[0].width, sizes[0].height).apply {
            for (i in 1 until sizes.size) {
                addAdditionalSize(sizes[i].width, sizes[i].height)
            }
        }
    }
}
