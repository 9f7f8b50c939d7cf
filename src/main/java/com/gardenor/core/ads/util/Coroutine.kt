/*
 * Wraps the listener-based banner and native ad loaders as Kotlin flows. Each collection starts
 * one load, turns every listener callback into a sealed event and keeps the flow open until the
 * collector cancels. Events go out through trySend, so a callback never suspends. If an event
 * cannot be taken, it is dropped.
 */
package com.gardenor.core.ads.util

import android.view.View
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.interfaces.EasyBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.views.EasyBannerContainer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Loads the given [EasyBannerArgs] and emits a [BannerEvent] for each banner callback
 * until the flow is closed
 */
fun EasyBannerContainer.loadBanners(vararg args: EasyBannerArgs): Flow<BannerEvent> = callbackFlow {
    loadBanners(object : EasyBannerListener {
        override fun onBannerLoaded(bannerView: View) {
            trySend(BannerEvent.Load(bannerView))
        }

        override fun onNoBannerToLoad(view: View?) {
            trySend(BannerEvent.NoBanner)
        }

        override fun onBannerError(bannerView: View, e: Throwable?) {
            trySend(BannerEvent.Error(bannerView, e))
        }

        override fun onBannerClicked(bannerView: View) {
            trySend(BannerEvent.Click(bannerView))
        }

    }, *args)
    // awaitClose suspends the producer after the load call returns; without it callbackFlow would
    // end at once and throw IllegalStateException.
    awaitClose()
}

/**
 * U is the argument type passed through to the adapter, and T is the native ad type carried by
 * Load events.
 */
fun <T, U : Any> EasyNativeAdAdapter<T, U>.loadNativeAd(args: U): Flow<NativeEvent<T>> = callbackFlow {
    loadNativeAd(args, object : EasyNativeAdListener<T> {

        override fun onNativeAdLoaded(ad: T) {
            trySend(NativeEvent.Load(ad))
        }

        override fun onBannerAdLoaded(bannerAd: View) {
            trySend(NativeEvent.BannerLoad(bannerAd))
        }

        override fun onNativeAdFailed(adType: String, e: Exception?) {
            trySend(NativeEvent.Error(adType, e))
        }

        override fun onNoNativeToLoad() {
            trySend(NativeEvent.NoNative())
        }
    })
    awaitClose()
}
