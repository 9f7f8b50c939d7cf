/*
 * One banner listener callback as a value a flow can emit; NoBanner drops the view.
 */
package com.gardenor.core.ads.util

import android.view.View

sealed class BannerEvent {
    data class Load(val view: View) : BannerEvent()
    object NoBanner : BannerEvent()
    data class Error(val view: View, val error: Throwable?) : BannerEvent()
    data class Click(val view: View) : BannerEvent()
}
