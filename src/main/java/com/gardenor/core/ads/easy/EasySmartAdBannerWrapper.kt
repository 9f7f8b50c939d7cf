/*
 * Wraps a mediation container that holds a Smart banner, an AdMob banner and an Ad Manager banner.
 * `load` hands the container the three networks' args taken from the config. It relays each
 * container callback to the shared listener. After an error or an empty result, the container is
 * hidden. Click handling, destroy and close pass straight to the container.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASBannerView

class EasySmartAdBannerWrapper(context: Context) :
    EasyAdBannerWrapper<EasyMediationArgs, EasyMediationBannerContainer>(context) {
    override fun getArgs(config: EasyAdBanner.Config) =
        EasyMediationArgs(config.smart, config.admob, config.dfp)

    override fun setAdClickHandler(value: EasySASAdClickHandler<EasySASBannerView>) {
        adView.adClickHandler = value
    }

    /**
     * Children are added as Smart, then AdMob fixed to `AdSize.BANNER`, then Ad Manager, which
     * gets no size here.
     */
    override val adView = EasyMediationBannerContainer(context).apply {
        addView(EasySASBannerView(context))
        addView(AdView(context).apply { setAdSize(AdSize.BANNER) })
        addView(AdManagerAdView(context))
    }

    override fun load(args: EasyMediationArgs) {
        adView.apply {
            visibility = View.VISIBLE
            // A new relay listener is passed on every load, together with the args given to this
            // call.
            loadBanners(object : EasyBannerListener {
                override fun onBannerLoaded(bannerView: View) {
                    Log.v(EasyAdManager.LOG_TAG, "onBannerLoaded()")
                    listener?.onBannerLoaded(bannerView)
                }

                override fun onNoBannerToLoad(view: View?) {
                    Log.v(EasyAdManager.LOG_TAG, "onNoBannerToLoad()")
                    listener?.onNoBannerToLoad(view)
                    // The container is hidden after the listener is told. The next `load` sets it
                    // visible again before loading.
                    adView.visibility = View.GONE
                }

                override fun onBannerError(bannerView: View, e: Throwable?) {
                    Log.e(EasyAdManager.LOG_TAG, "onBannerError()", e)
                    listener?.onBannerError(bannerView, e)
                    adView.visibility = View.GONE
                }

                override fun onBannerClicked(bannerView: View) {
                    Log.v(EasyAdManager.LOG_TAG, "onBannerClicked()")
                    listener?.onBannerClicked(bannerView)
                }
            }, args)
        }
    }

    /**
     * Tear-down is delegated to the container, which owns the three child views.
     */
    override fun onDestroy() {
        adView.onDestroy()
    }

    override fun close() {
        adView.close()
    }
}
