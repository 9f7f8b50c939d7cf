package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.easyNativeAdView

/**
 * The view that holds a Google native ad's texts, laid out in the given orientation.
 */
class EasyGoogleNativeAdHolder(context: Context, val ad: NativeAd) : FrameLayout(context) {

    fun bind(adViewProviderFactory: EasyNativeAdViewProviderFactory?, orientation: Int): EasyGoogleNativeAdHolder = apply {
        removeAllViews()
        addView(easyNativeAdView(context, adViewProviderFactory, orientation, ad.headline, ad.callToAction, null))
    }
}
