/*
 * Wires a Smart banner view to the shared listener interface. Each load sets the view's click
 * handler and SDK listener, then requests the view's placement. A failed load hides the view and
 * reports no banner, adding an error only for real failures. Close and destroy detach the SDK
 * listener.
 */
package com.gardenor.core.ads.smart.adapters

import android.content.Context
import android.view.View
import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.smart.helpers.EasySASBannerListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASBannerView

/**
 * Loads Smart banners into [EasySASBannerView]s, each with the current click handler.
 */
class EasySmartBannerAdapter(context: Context) :
    EasyBannerAdapter<EasySASBannerView, EasySmartArgs>(EasySASBannerView::class.java, EasySmartArgs::class.java) {

    /**
     * Read at each load, so a new handler applies only to banners loaded after it is set.
     */
    private var adClickHandler: EasySASAdClickHandler<EasySASBannerView>? = null

    fun setAdClickHandler(handler: EasySASAdClickHandler<EasySASBannerView>?) {
        adClickHandler = handler
    }

    override fun loadBanner(bannerView: EasySASBannerView, adArgs: EasySmartArgs, listener: EasyBannerListener?) {
        bannerView.setAdClickHandler(adClickHandler)
        bannerView.bannerListener = object : EasySASBannerListener() {
            // Callbacks with a null view are dropped.
            override fun onBannerAdLoaded(bannerView: SASBannerView?, element: SASAdElement?) {
                bannerView?.let { listener?.onBannerLoaded(it) }
            }

            override fun onBannerAdFailedToLoad(bannerView: SASBannerView?, checkedException: Exception?) {
                bannerView ?: return
                // Hidden so an empty banner takes no space.
                bannerView.visibility = View.GONE
                // No ad to deliver is no error: only that no banner will load.
                if (checkedException !is SASNoAdToDeliverException) {
                    listener?.onBannerError(bannerView, checkedException)
                }
                // Reported after any error, so every failure ends with no banner to load.
                listener?.onNoBannerToLoad(bannerView)
            }

            override fun onBannerAdClicked(bannerView: SASBannerView?) {
                bannerView?.let { listener?.onBannerClicked(it) }
            }
        }
        bannerView.loadAd(adArgs.toSASAdPlacement())
    }

    override fun closeBanner(view: EasySASBannerView?) {
        // Later SDK callbacks for this view reach no listener.
        view?.bannerListener = null
    }

    override fun onDestroy(view: EasySASBannerView?) {
        // Detached before the view is destroyed, so callbacks during teardown do not reach the
        // listener.
        view?.bannerListener = null
        view?.onDestroy()
    }
}
