package com.gardenor.core.ads.interfaces

import android.view.View

interface EasyBannerListener {
    fun onBannerLoaded(bannerView: View)

    /**
     * [view] is the banner that has nothing to show, or null when no banner has any.
     */
    fun onNoBannerToLoad(view: View?)

    fun onBannerError(bannerView: View, e: Throwable?)

    fun onBannerClicked(bannerView: View)

    /**
     * The banner opened its ad after a tap, so it counts as a click.
     */
    fun onBannerOpened(bannerView: View) = onBannerClicked(bannerView)
}
