/*
 * Results of a native ad load, which may yield a banner view instead.
 */
package com.gardenor.core.ads.easy.nativead

import android.view.View

interface EasyNativeAdListener<T> {
    fun onNativeAdLoaded(ad: T)

    fun onBannerAdLoaded(ad: View)

    fun onNativeAdFailed(type: String, exception: Exception?)

    fun onNoNativeToLoad()
}
