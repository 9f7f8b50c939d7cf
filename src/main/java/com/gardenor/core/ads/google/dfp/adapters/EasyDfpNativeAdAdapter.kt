/*
 * Loads Google native ads, and Ad Manager banner views when the args ask for them, through one
 * AdLoader per call, and reports each result to the listener given for that call. The listener is
 * kept under a fresh random id, and the native, banner and failure callbacks look it up by that
 * id, notify it and then remove it. onDestroy empties that map and cancels the coroutine scope, so
 * callbacks that arrive afterwards find no listener and do nothing.
 */
package com.gardenor.core.ads.google.dfp.adapters

import android.content.Context
import androidx.collection.ArrayMap
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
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

public class EasyDfpNativeAdAdapter(context: Context) :
  EasyNativeAdAdapter<NativeAd, EasyDfpNativeArgs>(EasyDfpNativeArgs::class.java, NativeAd::class.java),
  CoroutineScope {
  // Listeners of the pending loads, by request id
  private val listeners: ArrayMap<UUID, EasyNativeAdListener<NativeAd>?> = ArrayMap()

  private val appContext: Context = context.applicationContext
  /**
   * The SupervisorJob keeps one failed launched load from cancelling the others, and all launched
   * work runs on the Default dispatcher.
   */
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

  /**
   * Load a native ad depending on the given [adArgs].
   * The given [listener] is notified of the result.
   */
  override fun loadNativeAd(adArgs: EasyDfpNativeArgs, listener: EasyNativeAdListener<NativeAd>?) {
    // A new id for each call keeps the listeners of overlapping loads apart.
    val id = UUID.randomUUID()
    listeners.put(id, listener)
    val builder = AdLoader.Builder(appContext, adArgs.adUnitId)
      .withAdListener(object : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
          // When we don't have an ad to show, it's not a real error
          if (adError.code != AdRequest.ERROR_CODE_NO_FILL) {
            // Any other error is reported as a failure first and then also gets onNoNativeToLoad,
            // while a no-fill gets only onNoNativeToLoad.
            listeners[id]?.onNativeAdFailed("DFP", EasyDfpException(adError))
          }
          listeners[id]?.onNoNativeToLoad()
          listeners.remove(id)
        }
      })
      .withNativeAdOptions(adArgs.nativeAdOptions)
      .forNativeAd {
        listeners[id]?.onNativeAdLoaded(it)
        listeners.remove(id)
      }
    // We only add banner if added in args
    val bannerAdSizes = adArgs.bannerAdSizes
    if (adArgs.requestBanners() && bannerAdSizes != null) {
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
        // The listener is told right after the size lookup is started or the width is adapted, and
        // its map entry is then dropped.
        listeners[id]?.onBannerAdLoaded(bannerView)
        listeners.remove(id)
      }
      // The array is spread into the vararg list of sizes that the loader may return.
      builder.forAdManagerAdView(listener, *bannerAdSizes)
    }
    val loader = builder.build()

    // The sizes left after removing FLUID decide the path: [FLUID] leaves an empty sequence, so
    // the ad loads at once with the request built from the args, while [FLUID, 300x250] leaves one
    // size, so the load goes through loadNativeAdCoroutine; null sizes count as empty.
    val filteredBannerSizes = adArgs.bannerAdSizes?.asSequence().orEmpty().filter { it != AdSize.FLUID }
    if (!filteredBannerSizes.none() && adArgs.requestBanners()) {
      launch {
        loadNativeAdCoroutine(adArgs, loader)
      }
    } else {
      loader.loadAd(adArgs.adRequestBuilder.build())
    }
  }

  override fun handlesAd(ad: Any?) = ad is NativeAd || ad is AdManagerAdView

  /**
   * Banner views are destroyed directly, and anything else is passed to the superclass.
   */
  override fun destroy(ad: Any?) {
    if (ad is AdManagerAdView) {
      ad.destroy()
    } else {
      super.destroy(ad)
    }
  }

  override fun destroyAd(ad: NativeAd) = ad.destroy()

  /**
   * Close all listeners, do not handle callbacks anymore
   */
  override fun onDestroy() {
    listeners.clear()
    cancel()
  }
}
