package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Gives the view that native ads are laid out in, in place of the default row or column.
 */
typealias EasyNativeAdViewProviderFactory = (Context) -> ViewGroup

/**
 * A loaded native ad and the [view] that shows it.
 */
abstract class EasyNativeAdWrapper<out Ad, V : View>(val ad: Ad, val view: V)

/**
 * The ad's title and call to action, in the factory's view or else in a LinearLayout of the given
 * orientation; a tap on the call to action runs [onClick].
 */
fun easyNativeAdView(
    context: Context,
    adViewProviderFactory: EasyNativeAdViewProviderFactory?,
    orientation: Int,
    title: String?,
    callToAction: String?,
    onClick: View.OnClickListener?,
): ViewGroup = (adViewProviderFactory?.invoke(context) ?: LinearLayout(context).also { it.orientation = orientation }).apply {
    addView(TextView(context).apply { text = title })
    addView(Button(context).apply {
        text = callToAction
        setOnClickListener(onClick)
    })
}
