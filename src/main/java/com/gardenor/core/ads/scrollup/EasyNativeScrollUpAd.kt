/*
 * Adds a full-width frame to the bottom of a coordinator layout and loads a mediation native ad
 * into it in the rectangle-inside format. The frame is added at once and wraps its content, and
 * destroy is passed on to the native ad.
 */
package com.gardenor.core.ads.scrollup

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAd
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback

/**
 * A native ad at the bottom of a coordinator layout, shown once it has loaded.
 */
class EasyNativeScrollUpAd private constructor(val container: FrameLayout, private val nativeAd: EasyNativeAd) {

    /**
     * Passes destroy on to the native ad that createWith loaded.
     */
    fun destroy() = nativeAd.destroy()

    companion object {
        /**
         * Null without a coordinator layout to show the ad in.
         */
        fun createWith(
            args: EasyMediationArgs,
            mediationListener: EasyNativeAdListener<Any>?,
            nativeOpenUriCallback: EasyNativeOpenUriCallback?,
            easyCoordinatorLayout: CoordinatorLayout?,
        ): EasyNativeScrollUpAd? {
            // Nothing is added or loaded without a layout.
            val layout = easyCoordinatorLayout ?: return null
            val container = FrameLayout(layout.context)
            // Bottom gravity in coordinator layout params pins the frame to the bottom edge.
            layout.addView(container, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            })
            // The native ad draws into the new frame, using the layout's context.
            val nativeAd = EasyMediationNativeAd(layout.context, container)
            // The listener and the open-uri callback reach the ad only through this config.
            nativeAd.load(
                EasyNativeAd.Configs(EasyMediationNativeAdConfig(args, mediationListener, nativeOpenUriCallback)),
                EasyNativeAdFormat.RECTANGLE_INSIDE,
            )
            return EasyNativeScrollUpAd(container, nativeAd)
        }
    }
}
