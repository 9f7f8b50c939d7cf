package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.easyNativeAdView

/**
 * A Smart native ad, its texts laid out in the given orientation. A tap on its call to action opens
 * its page through [openUriCallback], or else in another app.
 */
abstract class EasySmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory?,
    orientation: Int,
) : EasyNativeAdWrapper<SASNativeAdElement, ViewGroup>(
    ad,
    easyNativeAdView(context, adViewProviderFactory, orientation, ad.title, ad.callToAction) {
        val uri = Uri.parse(ad.clickUrl)
        openUriCallback?.openUri(uri)
            ?: context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    },
)
