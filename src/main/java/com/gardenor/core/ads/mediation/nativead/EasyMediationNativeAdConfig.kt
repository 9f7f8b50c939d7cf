/*
 * Configures the mediation native ad, passing its args and listener to the base config and adding
 * an optional URI callback.
 */
package com.gardenor.core.ads.mediation.nativead

import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAdConfig
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback

/**
 * openUriCallback is read by EasyMediationNativeAd only when it wraps Smart native ads.
 */
class EasyMediationNativeAdConfig(
    args: EasyMediationArgs,
    listener: EasyNativeAdListener<Any>? = null,
    val openUriCallback: EasyNativeOpenUriCallback? = null
) : EasyAbstractNativeAdConfig<EasyMediationArgs, Any>(args, listener)
