/*
 * Subclasses supply the adapter, pick their own config out of the shared Configs, and wrap loaded
 * ads into views. load drives the adapter and sends each result both to the container and to the
 * config's own listener. destroy empties the container and notifies the adapter.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Loads a native ad through [adapter] and shows it in [container], which is hidden while it holds
 * no ad.
 */
abstract class EasyAbstractNativeAd<Args, Ad, Adapter : EasyNativeAdAdapter<Ad, Args>, Config : EasyAbstractNativeAdConfig<Args, Ad>>(
    protected val context: Context,
    private val container: FrameLayout,
) : EasyNativeAd {

    abstract val adapter: Adapter

    /**
     * The config of the latest load that found one; a load without a config leaves it unchanged.
     */
    protected var config: Config? = null

    var adViewProviderFactory: EasyNativeAdViewProviderFactory? = null

    abstract fun getConfig(configs: EasyNativeAd.Configs): Config?

    abstract fun wrapAd(ad: Ad, format: EasyNativeAdFormat): EasyNativeAdWrapper<Ad, *>?

    /**
     * Targeting for the networks that take it.
     */
    open fun setTarget(target: String?) {}

    override fun load(configs: EasyNativeAd.Configs, format: EasyNativeAdFormat) {
        // With no config for this ad, nothing is loaded and no listener is called.
        val config = getConfig(configs) ?: return
        this.config = config
        adapter.loadNativeAd(config.args, object : EasyNativeAdListener<Ad> {
            override fun onNativeAdLoaded(ad: Ad) {
                // If wrapAd returns null, the container is left as it was, but the config's
                // listener still gets the ad.
                wrapAd(ad, format)?.let { show(it.view) }
                config.listener?.onNativeAdLoaded(ad)
            }

            override fun onBannerAdLoaded(ad: View) {
                show(ad)
                config.listener?.onBannerAdLoaded(ad)
            }

            override fun onNativeAdFailed(type: String, exception: Exception?) {
                config.listener?.onNativeAdFailed(type, exception)
            }

            override fun onNoNativeToLoad() {
                // A failure leaves the container as it is; only this no-ad case hides it.
                container.visibility = View.GONE
                config.listener?.onNoNativeToLoad()
            }
        })
    }

    private fun show(view: View) {
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
    }

    override fun destroy() {
        container.removeAllViews()
        adapter.onDestroy()
    }
}
