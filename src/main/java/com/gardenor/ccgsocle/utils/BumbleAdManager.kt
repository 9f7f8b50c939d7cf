/*
 * Builds Google Ad Manager requests, banner arguments and banner listeners for the app's ad slots.
 * generateDfpAdRequest adds position and theater targeting, and getDfpBannerArgs, loadBanner and
 * getInterstitialArgs wrap that request in the ad library's argument types. When a banner loads,
 * the default listener shrinks it to the screen width and sends its app events to
 * DeepLinkResolver, while interstitial app events go to a BumbleInterstitialListener. The class
 * holds no state, since every member sits in the companion object.
 */
package com.gardenor.ccgsocle.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AppEventListener
import com.gardenor.ccgsocle.data.DeepLinkResolver
import com.gardenor.core.ads.easy.EasyAdBanner
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import io.didomi.sdk.Didomi

class BumbleAdManager {

    companion object {

        const val APP_TEST = "app_test"
        const val THEATER_ID = "ge"
        const val POSITION_TAG = "position"
        const val THEATER_ID_TAG = "theaterID"
        const val TARGET_POSITION_HEADER = "header"
        const val TARGET_POSITION_INTERSTITIAL = "interstitial"

        /**
         * The builder is returned unbuilt so callers can still extend it. The consent extras are
         * added to this same builder object whenever Didomi runs the ready callback.
         */
        fun generateDfpAdRequest(target: String): AdManagerAdRequest.Builder {
            val builder = AdManagerAdRequest.Builder()
                .addCustomTargeting(POSITION_TAG, target)
                .addCustomTargeting(THEATER_ID_TAG, THEATER_ID)

            //Check consent
            val didomi = Didomi.getInstance()
            didomi.onReady {
                // Personalization is turned off when the user has not consented to the google
                // vendor and its required purposes. Setting npa to 1 in the AdMob network extras
                // asks for non-personalized ads.
                val disableDfpPersonalization = !didomi.getUserConsentStatusForVendorAndRequiredPurposes(
                    "google"
                )
                if (disableDfpPersonalization) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }

            return builder
        }

        /**
         * Returns null for an empty ad unit id. The size argument is passed to the args only when
         * one is given.
         */
        fun getDfpBannerArgs(adUnitId: String, target: String, context: Context, size: AdSize? = null): EasyDfpBannerArgs? {
            if (adUnitId.isEmpty()) return null
            return if (size == null) {
                EasyDfpBannerArgs(context, adUnitId, generateDfpAdRequest(target))
            } else {
                EasyDfpBannerArgs(context, adUnitId, generateDfpAdRequest(target), size)
            }
        }

        /**
         * The early return for an empty ad unit id keeps getDfpBannerArgs from giving null here.
         * The config always uses the default listener, so a loaded banner is resized and wired for
         * app events, and an empty or failed one is hidden.
         */
        fun loadBanner(bannerView: EasyAdBanner, adUnitId: String, target: String, context: Context, size: AdSize? = null) {
            if (adUnitId.isEmpty()) return

            bannerView.config = (
                EasyAdBanner.Config(
                    null,
                    getDfpBannerArgs(adUnitId, target, context, size),
                    null,
                    buildDefaultBannerListener(context)
                )
            )
            bannerView.load(null)
        }

        fun buildDefaultBannerListener(context: Context): EasyBannerListener {
            return object : EasyBannerListener {
                override fun onBannerLoaded(bannerView: View) {
                    // The cast assumes the library hands back an AdManagerAdView; any other view
                    // type throws ClassCastException.
                    val adView = bannerView as AdManagerAdView

                    adaptDirectBannerWidth(adView)
                    setBannerAppEvents(context, adView)
                }

                override fun onNoBannerToLoad(bannerView: View?) {
                    bannerView?.visibility = View.GONE
                }

                override fun onBannerError(bannerView: View, error: Throwable?) {
                    bannerView.visibility = View.GONE
                }

                override fun onBannerClicked(bannerView: View) {
                }
            }
        }

        fun setBannerDefaults(context: Context, bannerView: AdManagerAdView) {
            adaptDirectBannerWidth(bannerView)
            setBannerAppEvents(context, bannerView)
        }

        fun setBannerAppEvents(context: Context, adView: AdManagerAdView) {
            adView.appEventListener = AppEventListener { _, data ->
                val uri = Uri.parse(data)
                // When the event data carries an adurl query parameter, that URL is opened instead
                // of the event URI itself.
                val adUrl = uri.getQueryParameter("adurl")
                if (adUrl == null) {
                    DeepLinkResolver.openFromUri(context, uri, true)
                } else {
                    DeepLinkResolver.openFromUri(context, Uri.parse(adUrl), true)
                }
            }
        }

        fun setInterstitialAppEvents(context: Context, adView: AdManagerInterstitialAd, interstitialListener: BumbleInterstitialListener) {
            adView.appEventListener = AppEventListener { _, data ->
                val uri = Uri.parse(data)
                // The listener gets the raw event string only when it has no adurl parameter;
                // otherwise it gets null.
                val adUrl = uri.getQueryParameter("adurl")

                if (adUrl == null) {
                    interstitialListener.onAppEvent(data)
                } else {
                    interstitialListener.onAppEvent(null)
                }
            }
        }

        /**
         * Should fit targeted device in best cases
         */
        fun adaptDirectBannerWidth(bannerView: AdManagerAdView) {
            val currentSize = bannerView.adSize
            // Example: an unlaid view on a 1080 px wide screen at density 3.0 gives 360. A 728x90
            // ad then becomes 360 wide and 360 / (728 / 90) = 44.5 tall, truncated to 44.
            val targetedMaxAdWidth = getAdaptiveAdWidth(bannerView)

            // compare with current device width, adapt maxWidth if needed
            if (targetedMaxAdWidth > 0 && currentSize.width > targetedMaxAdWidth) {
                // adapt height based on ratio
                val adaptedHeight = (targetedMaxAdWidth / (currentSize.width.toFloat() / currentSize.height.toFloat())).toInt()

                // update AdSize - reduce width - reduce height
                val newSize = AdSize(targetedMaxAdWidth, adaptedHeight)
                // Only reached when the ad is wider than the target. Narrower ads and a zero
                // target keep their size, and the aspect ratio holds up to integer truncation.
                bannerView.setAdSizes(newSize)
            }
        }

        fun getAdaptiveAdWidth(bannerView: AdManagerAdView): Int {
            val metrics = bannerView.context.resources.displayMetrics
            var adWidthPixels = bannerView.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = metrics.widthPixels.toFloat()
            }

            // Pixels are divided by density because AdSize dimensions are in dp, and the result is
            // truncated toward zero.
            return (adWidthPixels / metrics.density).toInt()
        }

        /**
         * Interstitial requests carry the interstitial position target and the same consent
         * handling as banners.
         */
        fun getInterstitialArgs(adUnitId: String): EasyDfpInterstitialArgs {
            return EasyDfpInterstitialArgs(
                adUnitId,
                generateDfpAdRequest(TARGET_POSITION_INTERSTITIAL)
            )
        }
    }
}
