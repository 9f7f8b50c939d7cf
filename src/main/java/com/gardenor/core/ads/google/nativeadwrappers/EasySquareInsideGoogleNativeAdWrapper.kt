package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.LinearLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

/**
 * A Google native ad shown a square, its texts in a column.
 */
class EasySquareInsideGoogleNativeAdWrapper(
    context: Context,
    ad: NativeAd,
    holder: EasyGoogleNativeAdHolder,
    adViewProviderFactory: EasyNativeAdViewProviderFactory?,
) : EasyNativeAdWrapper<NativeAd, EasyGoogleNativeAdHolder>(ad, holder.bind(adViewProviderFactory, LinearLayout.VERTICAL))
