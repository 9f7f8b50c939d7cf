/*
 * Wraps an Ad Manager banner view so a shared banner listener receives its load, failure and click
 * events. `load` sets the view's sizes and its ad unit (the unit only on the first call), then
 * either loads directly or first asks Prebid for demand on the same request. When the view reports
 * a load, the size is adjusted before `onBannerLoaded` is sent. The view's ad listener reads the
 * wrapper's `args` and `listener`, so these are read when each event fires.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.AdViewUtils.PbFindSizeListener
import org.prebid.mobile.addendum.PbFindSizeError

class EasyDfpBannerWrapper(context: Context) :
    EasyAdBannerWrapper<EasyDfpBannerArgs, AdManagerAdView>(context) {
    override fun getArgs(config: EasyAdBanner.Config) = config.dfp

    override val adView = AdManagerAdView(context).apply {
        // Each callback reports to `listener` only after updating the view itself, so listeners
        // see the final visibility or size.
        adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed view is hidden; the next `load` makes it visible again.
                visibility = View.GONE
                Log.e(EasyAdManager.LOG_TAG, "Ad failed to load. ${errorText(error.code)}")
                listener?.onBannerError(this@apply, EasyAdMobException(error))
            }

            override fun onAdLoaded() {
                Log.v(EasyAdManager.LOG_TAG, "onAdLoaded()")
                // With a Prebid adapter, the size comes from the rendered Prebid creative and is
                // applied with `setAdSizes`. If no size is found, it falls back to
                // `adaptDirectBannerWidth`. Either way, `onBannerLoaded` fires exactly once per
                // loaded ad.
                if (args?.prebidAdapter != null) {
                    AdViewUtils.findPrebidCreativeSize(this@apply, object : PbFindSizeListener {
                        override fun success(width: Int, height: Int) {
                            setAdSizes(AdSize(width, height))
                            listener?.onBannerLoaded(this@apply)
                        }

                        override fun failure(error: PbFindSizeError) {
                            Log.e(EasyAdManager.LOG_TAG, "error: $error")
                            EasyDfpBannerAdapter.adaptDirectBannerWidth(this@apply)
                            listener?.onBannerLoaded(this@apply)
                        }
                    })
                } else {
                    EasyDfpBannerAdapter.adaptDirectBannerWidth(this@apply)
                    listener?.onBannerLoaded(this@apply)
                }
            }

            override fun onAdOpened() {
                Log.v(EasyAdManager.LOG_TAG, "Ad Opened")
                listener?.onBannerClicked(this@apply)
            }
        }
    }

    /**
     * Turns four `AdRequest` codes into their constant names for the log. Any other code gives
     * "Unknown error code: " followed by the number.
     */
    private fun errorText(code: Int): String {
        return when (code) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            else -> "Unknown error code: $code"
        }
    }

    /**
     * Set once the ad unit id has been assigned. Later loads keep the first id, even if their args
     * carry a different one.
     */
    private var adUnitSet = false

    override fun load(args: EasyDfpBannerArgs) {
        adView.apply {
            visibility = View.VISIBLE
            // Empty `adSizes` leaves the view's current sizes unchanged.
            if (args.adSizes.isNotEmpty()) {
                setAdSizes(*args.adSizes.toTypedArray())
            }
            if (!adUnitSet) {
                adUnitId = args.adUnitId
                adUnitSet = true
            }
            val adRequest = args.adRequestBuilder.build()
            if (args.adSizes.isNotEmpty()) setAdSizes(*args.adSizes.toTypedArray())

            val prebidAdapter = args.prebidAdapter
            if (prebidAdapter == null) {
                loadAd(adRequest)
            } else {
                // fetch prebid demand, then load the ad whatever the result
                val prebidBanner =
                    BannerAdUnit(
                        prebidAdapter.serverConfigurationId,
                        args.adSizes.first().width,
                        args.adSizes.first().height
                    )
                // Adds the remaining sizes. For example, [320x50, 300x250] gives a unit of 320x50
                // with 300x250 added.
                for (i in 1 until args.adSizes.size) {
                    prebidBanner.addAdditionalSize(args.adSizes[i].width, args.adSizes[i].height)
                }
                // The ad is loaded inside the completion callback, after Prebid has had its chance
                // to add to `adRequest`. The callback ignores the fetch result, so a failed fetch
                // still loads the ad.
                prebidBanner.fetchDemand(adRequest) {
                    loadAd(adRequest)
                }
            }
        }
    }
}
