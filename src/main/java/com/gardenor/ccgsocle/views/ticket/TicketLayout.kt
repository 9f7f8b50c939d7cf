/*
 * Raises or lowers the ticket's shadow by animating translationZ, then calls back when the
 * animation ends. It sets the poster as a bitmap background once the image loads.
 */
package com.gardenor.ccgsocle.views.ticket

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.gardenor.ccgsocle.mvvm.base.BindingAdapters

/**
 * A ticket with the movie's poster as its background; its shadow rises while the ticket is
 * selected.
 */
class TicketLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * 12 dp converted to pixels; at density 3 this is 36 px.
     */
    private val accentuatedShadow = 12 * resources.displayMetrics.density

    fun applyNormalShadowAnimated(onEnd: () -> Unit) {
        animate().translationZ(0f).withEndAction { onEnd() }
    }

    fun applyAccentuatedShadowAnimated(onEnd: () -> Unit) {
        animate().translationZ(accentuatedShadow).withEndAction { onEnd() }
    }

    companion object {
        /**
         * Static for Java callers. The background is set inside loadImage's callback, using the
         * loaded bitmap.
         */
        @JvmStatic
        fun setPosterUrl(layout: TicketLayout, url: String?) =
            BindingAdapters.loadImage(url) { layout.background = BitmapDrawable(layout.resources, it) }
    }
}
