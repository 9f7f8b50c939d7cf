/*
 * Builds a fresh AdLoader for each load, from the application context and the args' unit id. It
 * forwards each native ad to the listener and reports failures the same way as the AdMob banner
 * adapter.
 */
package com.gardenor.core.ads.google.admob.adapters

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs

/**
 * Loads AdMob native ads.
 */
class EasyAdMobNativeAdAdapter(context: Context) :
    EasyNativeAdAdapter<NativeAd, EasyAdMobArgs>(EasyAdMobArgs::class.java, NativeAd::class.java) {

    /**
     * Only the application context is kept, never the context that was passed in.
     */
    private val appContext: Context = context.applicationContext

    override fun loadNativeAd(adArgs: EasyAdMobArgs, listener: EasyNativeAdListener<NativeAd>?) {
        AdLoader.Builder(appContext, adArgs.unitId)
            .forNativeAd { listener?.onNativeAdLoaded(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // No fill skips onNativeAdFailed, and onNoNativeToLoad is called after every
                    // failure.
                    if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
                        listener?.onNativeAdFailed("AdMob", EasyAdMobException(error))
                    }
                    listener?.onNoNativeToLoad()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Reached through destroy(Any?), and only for NativeAd instances.
     */
    override fun destroyAd(ad: NativeAd) = ad.destroy()
}
