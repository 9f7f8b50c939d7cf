/*
 * Configures the given AdView with its unit id and with a listener that maps AdMob events to
 * EasyBannerListener calls, then starts a plain request. Closing swaps in the empty listener, and
 * destroying also destroys the view.
 */
package com.gardenor.core.ads.google.admob.adapters

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.gardenor.core.ads.google.EmptyAdListener
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.hasUnitId
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerListener

/**
 * Loads AdMob banners into [AdView]s. A view keeps the first unit id it is given.
 */
object EasyAdMobBannerAdapter : EasyBannerAdapter<AdView, EasyAdMobArgs>(AdView::class.java, EasyAdMobArgs::class.java) {

    override fun loadBanner(bannerView: AdView, adArgs: EasyAdMobArgs, listener: EasyBannerListener?) {
        if (!bannerView.hasUnitId()) {
            bannerView.adUnitId = adArgs.unitId
        }
        // Replaces any listener left from an earlier load of the same view.
        bannerView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener?.onBannerLoaded(bannerView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The view is hidden on every failure. onNoBannerToLoad follows every failure, and
                // for anything other than no fill it comes after onBannerError.
                bannerView.visibility = View.GONE
                // No fill is no error: only that no banner will load.
                if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
                    listener?.onBannerError(bannerView, EasyAdMobException(error))
                }
                listener?.onNoBannerToLoad(bannerView)
            }

            override fun onAdOpened() {
                listener?.onBannerOpened(bannerView)
            }
        }
        bannerView.loadAd(AdRequest.Builder().build())
    }

    override fun closeBanner(view: AdView?) {
        // The view is not destroyed; its later events simply go nowhere.
        view?.adListener = EmptyAdListener
    }

    override fun onDestroy(view: AdView?) {
        view?.adListener = EmptyAdListener
        // The listener is detached first, so no event after this point reaches the caller's
        // listener.
        view?.destroy()
    }
}
