/*
 * Shows a native ad whose loaded object may come from either Google or Smart, choosing a view
 * wrapper by the ad's runtime type and the requested format. Its config is read from the
 * smartAndMediation slot of the shared configs. Targeting is pushed only into the Smart args
 * inside that config. Ads of any other type yield no wrapper.
 */
package com.gardenor.core.ads.mediation.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyGoogleNativeAdHolder
import com.gardenor.core.ads.google.nativeadwrappers.EasyInterArticleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyRectangleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasySquareInsideGoogleNativeAdWrapper
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.nativeadwrappers.EasyInterArticleSmartAdNativeWrapper
import com.gardenor.core.ads.smart.nativeadwrappers.EasyRectangleSmartAdNativeWrapper
import com.gardenor.core.ads.smart.nativeadwrappers.EasySquareInsideSmartAdNativeWrapper

class EasyMediationNativeAd(context: Context, container: FrameLayout) : EasyAbstractNativeAd<EasyMediationArgs, Any, EasyMediationNativeAdAdapter, EasyMediationNativeAdConfig>(context, container) {

    override val adapter = EasyMediationNativeAdAdapter(context)

    /**
     * May be null when no mediation config is set, which is why setTarget and wrapAd use null-safe
     * access to config.
     */
    override fun getConfig(configs: EasyNativeAd.Configs): EasyMediationNativeAdConfig? = configs.smartAndMediation

    /**
     * Only EasySmartArgs entries receive the target, and a null target overwrites any earlier one;
     * without a config nothing happens.
     */
    override fun setTarget(target: String?) {
        config?.args?.asSequence()?.filterIsInstance<EasySmartArgs>()?.forEach {
            it.rawTargets = target
        }
    }

    /**
     * The inner whens cover every format without an else, so a new EasyNativeAdFormat constant
     * fails to compile here until it is mapped.
     */
    override fun wrapAd(ad: Any, format: EasyNativeAdFormat): EasyNativeAdWrapper<Any, *>? = when (ad) {
        is NativeAd         -> {
            // One holder is built for each wrap and handed to whichever Google wrapper is chosen.
            val holder = EasyGoogleNativeAdHolder(context, ad)
            when (format) {
                EasyNativeAdFormat.SQUARE_INSIDE                  -> EasySquareInsideGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
                // RECTANGLE_INSIDE and RECTANGLE_LIST share one wrapper for both networks.
                EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
                EasyNativeAdFormat.INTER_ARTICLE                  -> EasyInterArticleGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
            }
        }
        is SASNativeAdElement -> when (format) {
            // Only the Smart wrappers take the URI callback; it is null when the config or its
            // callback is missing.
            EasyNativeAdFormat.SQUARE_INSIDE                  -> EasySquareInsideSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
            EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
            EasyNativeAdFormat.INTER_ARTICLE                  -> EasyInterArticleSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
        }
        else                -> null
    }
}
