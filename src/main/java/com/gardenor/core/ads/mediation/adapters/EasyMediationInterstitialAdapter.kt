/*
 * Turns a load request into a run of a mediation loader. It forwards the loader's callbacks to the
 * caller's listener, then loads and shows the ad in the caller's activity on that activity's
 * lifecycle scope. The loader is built once from the args, and each load reuses it.
 */
package com.gardenor.core.ads.mediation.adapters

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.mediation.loaders.EasyMediationInterstitialLoader
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASInterstitialManager
import com.gardenor.util.context.toActivity
import kotlinx.coroutines.launch

/**
 * Loads the first interstitial of [args] that fills, through a mediation loader, and shows it in
 * the activity of the context given to [loadInterstitial].
 */
class EasyMediationInterstitialAdapter(context: Context, args: EasyMediationArgs?) : EasyInterstitialBaseAdapter(context) {

    /**
     * Null when no args are given; every load then reports nothing to load.
     */
    private val loader = args?.let { EasyMediationInterstitialLoader(context, it) }

    fun setAdClickHandler(adClickHandler: EasySASAdClickHandler<EasySASInterstitialManager.EasySASInterstitialView>) {
        loader?.adClickHandler = adClickHandler
    }

    override fun loadInterstitial(context: Context, listener: EasyInterstitialListener?) {
        // A lifecycle-aware activity is needed for its coroutine scope; any other context ends the
        // load with nothing to load.
        val activity = context.toActivity() as? ComponentActivity
        if (loader == null || activity == null) {
            listener?.onNoInterstitialToLoad()
            return
        }
        // Replaces the listener of any earlier load; the elapsed time and the close error are not
        // passed on.
        loader.listener = object : EasyInterstitialLoader.Listener {
            override fun onInterstitialLoaded(elapsed: Long) {
                listener?.onInterstitialLoaded()
            }

            override fun onNoInterstitialToLoad() {
                listener?.onNoInterstitialToLoad()
            }

            override fun onInterstitialFailedToLoad(error: Throwable) {
                listener?.onInterstitialFailedToLoad(error)
            }

            override fun onInterstitialClosed(error: Throwable?) {
                listener?.onInterstitialClosed()
            }
        }
        // show runs only after load returns, and the coroutine is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            loader.load()
            loader.show(activity)
        }
    }

    override fun onDestroy() {
        loader?.destroy()
    }
}
