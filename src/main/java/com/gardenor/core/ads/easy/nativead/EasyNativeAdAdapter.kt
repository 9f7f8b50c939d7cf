/*
 * Ties an ad type and an args type to class tokens, so callers can check at run time whether an
 * adapter handles a given args or ad object before passing it on.
 */
package com.gardenor.core.ads.easy.nativead

import com.google.android.gms.ads.AdLoader
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads native ads of type [Ad] from args of type [Args].
 */
abstract class EasyNativeAdAdapter<Ad, Args>(
    private val argsClass: Class<Args>,
    private val adClass: Class<Ad>,
) {
    abstract fun loadNativeAd(adArgs: Args, listener: EasyNativeAdListener<Ad>?)

    abstract fun destroyAd(ad: Ad)

    /**
     * Class.isInstance is false for null, so a null ad is never handled.
     */
    open fun handlesAd(ad: Any?): Boolean = adClass.isInstance(ad)

    fun handlesArgs(args: Any?): Boolean = argsClass.isInstance(args)

    @Suppress("UNCHECKED_CAST")
    open fun destroy(ad: Any?) {
        // Any other object, null included, is ignored.
        if (adClass.isInstance(ad)) destroyAd(ad as Ad)
    }

    open fun onDestroy() {}

    /**
     * Completes the request with the header bids of [args], then loads it with [loader] on the main
     * thread.
     */
    protected suspend fun loadNativeAdCoroutine(args: EasyDfpArgs, loader: AdLoader) {
        // The request is built on the calling dispatcher, and only the load itself runs on the
        // main thread.
        val request = EasyAdRequestAdapter.completeRequest(args).build()
        withContext(Dispatchers.Main) { loader.loadAd(request) }
    }

    protected suspend fun loadNativeAdCoroutine(args: EasyDfpArgs, adapter: EasyDfpNativeAdAdapter, loader: AdLoader) {
        val request = EasyAdRequestAdapter.completeRequest(args).build()
        withContext(Dispatchers.Main) { adapter.loadNativeAd(loader, request) }
    }
}
