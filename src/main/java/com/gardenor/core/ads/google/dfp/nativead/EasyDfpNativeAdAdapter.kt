/*
 * Loads Google native ads, plus Ad Manager banner views when the args are EasyDfpNativeArgs that
 * request them, and reports each result to the listener passed for that call. Each call files its
 * listener under a fresh random id, and the native, banner and failure callbacks look it up,
 * notify it and remove it, so each entry serves one result. Each load is started from a coroutine
 * through loadNativeAdCoroutine, and the public loadNativeAd overload runs a built request on a
 * given loader. onDestroy empties the listener map and cancels the scope, so later callbacks do
 * nothing.
 */
package com.gardenor.core.ads.google.dfp.nativead

import android.content.Context
import androidx.collection.ArrayMap
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

/**
 * A default DFP native ad adapter.
 * It supports loading [NativeAd] and [AdManagerAdView] banners.
 */
public class EasyDfpNativeAdAdapter(private val context: Context) : EasyNativeAdAdapter<NativeAd, EasyDfpArgs>(
    EasyDfpArgs::class.java,
    NativeAd::class.java
),
    CoroutineScope {
    // Listeners of the pending loads, by request id
    private val listeners: ArrayMap<UUID, EasyNativeAdListener<NativeAd>?> = ArrayMap()
    /**
     * The SupervisorJob keeps one failed launched load from cancelling the others, and loads start
     * on the Default dispatcher.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Load a native ad depending on the given [adArgs].
     * The given [listener] is notified of the result.
     */
    override fun loadNativeAd(adArgs: EasyDfpArgs, listener: EasyNativeAdListener<NativeAd>?) {
        // A new id for each call keeps overlapping loads from sharing a listener.
        val id = UUID.randomUUID()
        listeners.put(id, listener)
        val builder = AdLoader.Builder(context, adArgs.adUnitId)
            .forNativeAd {
                listeners[id]?.onNativeAdLoaded(it)
                listeners.remove(id)
            }

        // We only add these for NativeArgs
        if (adArgs is EasyDfpNativeArgs) {
            val bannerAdSizes = adArgs.bannerAdSizes
            if (adArgs.requestBanners() && bannerAdSizes != null) {
                // With a prebidAdapter, the banner's sizes are set from the creative size that
                // AdViewUtils reports; without one, its width is adapted directly.
                val listener = OnAdManagerAdViewLoadedListener { bannerView: AdManagerAdView ->
                    if (adArgs.prebidAdapter == null) {
                        EasyDfpBannerAdapter.adaptDirectBannerWidth(bannerView)
                    } else {
                        AdViewUtils.findPrebidCreativeSize(
                            bannerView,
                            object : AdViewUtils.PbFindSizeListener {
                                override fun success(width: Int, height: Int) {
                                    bannerView.setAdSizes(AdSize(width, height))
                                }

                                override fun failure(error: PbFindSizeError) {
                                    // Fall back to the direct width when the creative size can't be found
                                    EasyDfpBannerAdapter.adaptDirectBannerWidth(bannerView)
                                }
                            })
                    }
                    // The listener is notified once the sizing call has been made, and its entry
                    // is then dropped.
                    listeners[id]?.onBannerAdLoaded(bannerView)
                    listeners.remove(id)
                }
                builder.forAdManagerAdView(listener, *bannerAdSizes)
            }
        }
        // Every load error, no-fill included, reaches the listener as onNativeAdFailed tagged
        // "Dfp".
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                listeners[id]?.onNativeAdFailed("Dfp", EasyDfpException(error))
                listeners.remove(id)
            }
        })
        val loader = builder.build()

        // Even when no banners are requested, the load starts from a coroutine, with this adapter
        // passed along.
        launch {
            loadNativeAdCoroutine(adArgs, this@EasyDfpNativeAdAdapter, loader)
        }
    }


    override fun handlesAd(ad: Any?): Boolean = ad is NativeAd || ad is AdManagerAdView

    override fun destroy(ad: Any?) {
        if (ad is AdManagerAdView) {
            ad.destroy()
        } else {
            super.destroy(ad)
        }
    }

    override fun destroyAd(ad: NativeAd) = ad.destroy()

    /**
     * Loads the given [publisherAdRequest] with the given [adLoader].
     */
    @Suppress("MemberVisibilityCanBePrivate")
    public fun loadNativeAd(adLoader: AdLoader, publisherAdRequest: AdManagerAdRequest) {
        // The loader delivers its result through the callbacks set up when it was built.
        adLoader.loadAd(publisherAdRequest)
    }

    /**
     * Close all listeners, do not handle callbacks anymore
     */
    override fun onDestroy() {
        // Clearing first means callbacks still in flight find no listener, and cancel then stops
        // any coroutine that is still starting a load.
        listeners.clear()
        cancel()
    }
}
