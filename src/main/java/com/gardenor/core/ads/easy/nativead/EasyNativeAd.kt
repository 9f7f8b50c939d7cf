package com.gardenor.core.ads.easy.nativead

import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig

/**
 * A native ad shown in a container; each kind of native ad takes its own config from [Configs].
 */
interface EasyNativeAd {
    fun load(configs: Configs, format: EasyNativeAdFormat)

    fun destroy()

    class Configs(val smartAndMediation: EasyMediationNativeAdConfig? = null)
}
