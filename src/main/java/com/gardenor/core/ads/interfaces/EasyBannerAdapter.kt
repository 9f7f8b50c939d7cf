package com.gardenor.core.ads.interfaces

import android.content.res.Configuration
import android.view.View

/**
 * Loads banners of one network into its own view type [V], from its own args type [A].
 */
abstract class EasyBannerAdapter<V : View, A : EasyBannerArgs>(
    private val viewClass: Class<V>,
    private val argsClass: Class<A>,
) {
    abstract fun loadBanner(bannerView: V, adArgs: A, listener: EasyBannerListener?)

    open fun closeBanner(view: V?) {}

    open fun onDestroy(view: V?) {}

    open fun onConfigurationChanged(view: V, configuration: Configuration) {}

    fun handlesBanner(view: View): Boolean = viewClass.isInstance(view)

    fun handlesArgs(args: EasyBannerArgs): Boolean = argsClass.isInstance(args)
}
