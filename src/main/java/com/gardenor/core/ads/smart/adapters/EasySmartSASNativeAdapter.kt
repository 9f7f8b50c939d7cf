/*
 * Builds a Smart native ad manager for each request and maps its two outcomes onto the shared
 * native listener: a loaded element, or a failure.
 */
package com.gardenor.core.ads.smart.adapters

import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import com.smartadserver.android.library.model.SASNativeAdElement
import com.smartadserver.android.library.model.SASNativeAdManager
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.smart.models.EasySmartArgs

/**
 * Loads Smart native ads.
 */
class EasySmartSASNativeAdapter :
    EasyNativeAdAdapter<SASNativeAdElement, EasySmartArgs>(EasySmartArgs::class.java, SASNativeAdElement::class.java) {

    override fun loadNativeAd(adArgs: EasySmartArgs, listener: EasyNativeAdListener<SASNativeAdElement>?) {
        // A new manager per call, so concurrent loads do not share a listener.
        SASNativeAdManager(adArgs.toSASAdPlacement()).apply {
            setNativeAdListener(object : SASNativeAdManager.NativeAdListener {
                override fun onNativeAdLoaded(element: SASNativeAdElement) {
                    listener?.onNativeAdLoaded(element)
                }

                override fun onNativeAdFailedToLoad(e: Exception) {
                    // No ad to deliver is not reported as an error; every failure still ends with
                    // no native to load.
                    if (e !is SASNoAdToDeliverException) {
                        // Smart names the network as the ad type.
                        listener?.onNativeAdFailed("Smart", e)
                    }
                    listener?.onNoNativeToLoad()
                }
            })
        }.loadNativeAd()
    }

    /**
     * A Smart native ad holds no resources to release.
     */
    override fun destroyAd(ad: SASNativeAdElement) {}
}
