/*
 * Base view for banner hosts: subclasses load banners from args, report to a listener, and close
 * and destroy them.
 */
package com.gardenor.core.ads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener

/**
 * A view whose children are banners, loaded from the given args.
 */
abstract class EasyBannerContainer(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The listener may be null, and several args can be given at once.
     */
    abstract fun loadBanners(listener: EasyBannerListener?, vararg bannerArgs: EasyBannerArgs)

    abstract fun close()

    abstract fun onDestroy()
}
