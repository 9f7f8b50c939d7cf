package com.gardenor.core.ads.easy

import android.content.Context
import android.view.View
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASBannerView

/**
 * Wrapped all banner ads in unique banner view
 * The view isn't attached to current view hierarchy, to add it you must you [EasyAdBanner] (Config are provide to each wrapper from it)
**/
abstract class EasyAdBannerWrapper<Args, AdView: View>(private val context: Context){

    abstract val adView: AdView

    protected var listener: EasyBannerListener? = null

    /**
     * Null until configure is called; load() does nothing while it is null.
     */
    var args: Args? = null

    abstract fun getArgs(config : EasyAdBanner.Config): Args?

    /**
     * The default ignores the handler; overridden where the ad server supports click handling.
     */
    open fun setAdClickHandler(value: EasySASAdClickHandler<EasySASBannerView>) { }

    protected abstract fun load(args: Args)

    /**
     * This replaces both the args and the listener, so a config without a listener clears the
     * previous one.
     */
    fun configure(config: EasyAdBanner.Config) {
        this.args = getArgs(config)
        this.listener = config.listener
    }

    fun load(){
        args?.let {
            load(it)
        }
    }

    open fun onDestroy(){}

    open fun close(){}

}
