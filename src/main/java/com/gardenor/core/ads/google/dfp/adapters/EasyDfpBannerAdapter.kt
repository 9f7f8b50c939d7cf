/*
 * Loads Ad Manager banners into views. loadBanner reuses the given view or swaps a new one into
 * its place, then installs a listener that turns SDK callbacks into EasyBannerListener calls on
 * the main thread. Each request runs in a coroutine stored in the view's tag, and that tag is the
 * state shared between loadBanner and onDestroy. The coroutine sets the ad sizes, builds the
 * request through EasyAdRequestAdapter and loads it. After a load, the banner is resized to the
 * Prebid creative size when it can be found, and otherwise to the available width.
 */
package com.gardenor.core.ads.google.dfp.adapters

import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.core.ads.google.EmptyAdListener
import com.gardenor.core.ads.google.hasUnitId
import com.gardenor.core.ads.google.R
import com.gardenor.core.ads.google.dfp.exceptions.EasyDfpException
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.interfaces.EasyBannerAdapter
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.util.thread.ThreadUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError

object EasyDfpBannerAdapter : EasyBannerAdapter<AdManagerAdView, EasyDfpBannerArgs>(AdManagerAdView::class.java, EasyDfpBannerArgs::class.java), CoroutineScope {

    /**
     * SupervisorJob keeps one failed request from cancelling this shared scope for other banners.
     * The request building runs on Default, and view work switches to Main.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    @JvmStatic
    private fun getAdaptativeWidth(view: AdManagerAdView): Int {
        val displayMetrics = view.context.resources.displayMetrics
        val pixelWidth = view.width.takeIf { it != 0 } ?: displayMetrics.widthPixels
        // Converts pixels to dp. Example: 1080 px at density 2.75 gives 392 dp. A view that has
        // not been laid out yet, with width 0, falls back to the screen width.
        return (pixelWidth / displayMetrics.density).toInt()
    }

    @JvmStatic
    fun adaptDirectBannerWidth(v: AdManagerAdView) {
        val denWidth = getAdaptativeWidth(v)
        val adSize = v.adSize ?: return
        // Leaves the size as it is when there is no ad size, no usable width, or the ad already
        // fits.
        if (denWidth <= 0 || adSize.width <= denWidth) return
        // Scales the ad down and keeps its aspect ratio. Example: a 320x50 ad with 300 dp
        // available gives 300 / 6.4 = 46.875, so 300x46.
        val height = (denWidth / (adSize.width.toFloat() / adSize.height)).toInt()
        v.setAdSizes(AdSize(denWidth, height))
    }

    override fun loadBanner(bannerView: AdManagerAdView, adArgs: EasyDfpBannerArgs, listener: EasyBannerListener?) {
        val banner: AdManagerAdView
        // if unit id not defined or equal, use the banner given
        if (!bannerView.hasUnitId()) {
            bannerView.adUnitId = adArgs.adUnitId
            banner = bannerView
        } else if (bannerView.adUnitId != adArgs.adUnitId) {
            // The ad unit id of a view cannot be replaced here, so a new view takes the old one's
            // layout params and its index in the parent. If the old view has no parent, the new
            // view is not attached anywhere.
            AdManagerAdView(bannerView.context).apply {
                adUnitId = adArgs.adUnitId
                layoutParams = bannerView.layoutParams
                (bannerView.parent as? ViewGroup)?.let { viewGroup ->
                    viewGroup.addView(this, viewGroup.indexOfChild(bannerView))
                    viewGroup.removeView(bannerView)
                }
                banner = this
            }
        } else {
            banner = bannerView
        }

        banner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError?) {
                ThreadUtil.postInMainThread {
                    banner.visibility = View.GONE
                    // No fill skips the error callback, but every failure still reports that no
                    // banner will load.
                    if (error?.code != AdRequest.ERROR_CODE_NO_FILL) {
                        listener?.onBannerError(banner, EasyDfpException(error))
                    }
                    listener?.onNoBannerToLoad(banner)
                }
            }

            override fun onAdOpened() {
                ThreadUtil.postInMainThread { listener?.onBannerOpened(banner) }
            }

            override fun onAdLoaded() {
                // Without Prebid, the served ad keeps its requested size, apart from narrowing it
                // to fit.
                if (adArgs.prebidAdapter == null) {
                    adaptDirectBannerWidth(banner)
                    ThreadUtil.postInMainThread { listener?.onBannerLoaded(banner) }
                } else {
                    // Prebid creatives are resized to their real size. If that size cannot be
                    // found, the code falls back to narrowing to the available width.
                    AdViewUtils.findPrebidCreativeSize(banner, object : AdViewUtils.PbFindSizeListener {
                        override fun success(width: Int, height: Int) {
                            banner.setAdSizes(AdSize(width, height))
                            ThreadUtil.postInMainThread {
                                listener?.onBannerLoaded(banner)
                            }
                        }

                        override fun failure(error: PbFindSizeError) {
                            adaptDirectBannerWidth(banner)
                            ThreadUtil.postInMainThread { listener?.onBannerLoaded(banner) }
                        }
                    })
                }
            }
        }
        (banner.getTag(R.id.banner_request_adapter_job) as? Job)?.cancel()
        // Cancelling the job in the tag first means only the latest request loads into this view.
        // The new job is stored under the same tag id.
        banner.setTag(R.id.banner_request_adapter_job, launch {
            // Sizes are set on the main thread before the request is built.
            withContext(Dispatchers.Main) {
                banner.setAdSizes(*adArgs.adSizes.toTypedArray())
            }
            // Adapters may suspend while they complete the builder, so this runs off the main
            // thread.
            val request = EasyAdRequestAdapter.completeRequest(adArgs).build()
            withContext(Dispatchers.Main) {
                banner.loadAd(request)
            }
        })
    }

    /**
     * The empty listener stops later callbacks from reaching the old listener. Removing the view
     * and re-adding it at the same index keeps its position in the parent.
     */
    override fun closeBanner(view: AdManagerAdView?) {
        super.closeBanner(view)
        view?.apply {
            adListener = EmptyAdListener
            val parent = parent as? ViewGroup
            val viewIndex = parent?.indexOfChild(this) ?: -1
            if (viewIndex >= 0) {
                parent?.removeViewAt(viewIndex)
                parent?.addView(this, viewIndex)
            }
        }
    }

    /**
     * The listener is cleared before destroy, and the pending request job is then cancelled.
     * Clearing the tag means a later loadBanner on this view finds no stale job.
     */
    override fun onDestroy(view: AdManagerAdView?) {
        view?.adListener = EmptyAdListener
        view?.destroy()
        (view?.getTag(R.id.banner_request_adapter_job) as? Job)?.cancel()
        view?.setTag(R.id.banner_request_adapter_job, null)
    }
}
