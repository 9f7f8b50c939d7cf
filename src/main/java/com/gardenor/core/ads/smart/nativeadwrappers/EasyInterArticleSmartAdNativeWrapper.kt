package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context
import android.widget.LinearLayout
import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory

/**
 * A Smart native ad shown between two articles, its texts in a column.
 */
class EasyInterArticleSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory?,
) : EasySmartAdNativeWrapper(context, ad, openUriCallback, adViewProviderFactory, LinearLayout.VERTICAL)
