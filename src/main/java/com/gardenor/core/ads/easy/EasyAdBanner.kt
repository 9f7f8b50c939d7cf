/*
 * A FrameLayout that picks a DFP or Smart banner wrapper from the global
 * EasyAdManager.APP_AD_SERVER when it is built, adds the wrapper's ad view as its child and
 * forwards config, load, click handler, destroy and close calls to it. Setting config lets the
 * wrapper pull its own args and listener, which load then uses.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASBannerView

open class EasyAdBanner: FrameLayout {

    /**
     * Fixed when the view is created, so changing APP_AD_SERVER later does not affect existing
     * banners; it is initialized before the constructor bodies run, so adView is ready for
     * addView.
     */
    private val bannerWrapper: EasyAdBannerWrapper<out EasyBannerArgs, out ViewGroup> =
        when(EasyAdManager.APP_AD_SERVER){
            AdServer.DFP -> EasyDfpBannerWrapper(context)
            AdServer.SMART_AD -> EasySmartAdBannerWrapper(context)
        }

    var config: Config? = null
        set(value) {
            field = value
            // Setting null keeps the wrapper's previous args and listener.
            if (value != null) bannerWrapper.configure(value)
        }

    constructor(context: Context): super(context){
        addView(bannerWrapper.adView)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        addView(bannerWrapper.adView)
    }

    fun setAdClickHandler(adClickHandler: EasySASAdClickHandler<EasySASBannerView>) {
        bannerWrapper.setAdClickHandler(adClickHandler)
    }

    /**
     * Passing null reloads with the current config; if no config was ever set, the wrapper has no
     * args and load does nothing.
     */
    fun load(config: Config? = null) {
        if (config != null) {
            this.config = config
        }

        bannerWrapper.load()
    }

    open fun onDestroy() {
        bannerWrapper.onDestroy()
    }

    open fun close(){
        bannerWrapper.close()
    }

    /**
     * Carries args for each ad server plus a listener; each wrapper's getArgs picks the args it
     * uses.
     */
    class Config(
            val smart: EasySmartArgs? = null,
            val dfp: EasyDfpBannerArgs? = null,
            val admob: EasyAdMobArgs? = null,
            val listener: EasyBannerListener? = null
    )

}
