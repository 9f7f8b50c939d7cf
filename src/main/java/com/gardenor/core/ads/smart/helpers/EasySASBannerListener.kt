/*
 * Gives a Smart AdServer banner listener in which every callback has an empty body, so a subclass
 * overrides only the events it cares about.
 */
package com.gardenor.core.ads.smart.helpers

import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView

/**
 * Abstract despite having no abstract members, so it can be used only through a subclass or an
 * anonymous object.
 */
abstract class EasySASBannerListener : SASBannerView.BannerListener {

    override fun onBannerAdLoaded(bannerView: SASBannerView?, element: SASAdElement?) {

    }

    override fun onBannerAdFailedToLoad(bannerView: SASBannerView?, checkedException: Exception?) {

    }

    override fun onBannerAdClicked(bannerView: SASBannerView?) {

    }

    override fun onBannerAdExpanded(bannerView: SASBannerView?) {

    }

    override fun onBannerAdResized(bannerView: SASBannerView?) {

    }

    override fun onBannerAdCollapsed(bannerView: SASBannerView?) {

    }

    override fun onBannerAdVideoEvent(bannerView: SASBannerView?, videoEvent: Int) {

    }

    override fun onBannerAdClosed(bannerView: SASBannerView?) {

    }
}
