/*
 * Relays Google interstitial load results to an optional EasyInterstitialListener, with each
 * callback posted through ThreadUtil.postInMainThread. A successful load notifies the listener,
 * shows the ad on the given activity, then tells the Controller; failure and close only reach the
 * listener.
 */
package com.gardenor.core.ads.google

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.exceptions.EasyGoogleException
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.util.thread.ThreadUtil

internal class EasyGoogleInterstitialAdapterDelegate(private val controller: Controller) {

    interface Controller {
        fun onInterstitialLoaded()
    }

    fun onAdLoaded(
        activity: Activity?,
        interstitialAd: InterstitialAd,
        listener: EasyInterstitialListener?,
    ) {
        ThreadUtil.postInMainThread {
            // Without an activity the ad is neither announced nor shown, yet the controller below
            // is still notified.
            activity?.let {
                listener?.onInterstitialLoaded()
                interstitialAd.show(it)
            }
            controller.onInterstitialLoaded()
        }
    }

    fun onAdFailedToLoad(
        exception: EasyGoogleException,
        listener: EasyInterstitialListener?,
    ) {
        ThreadUtil.postInMainThread {
            listener?.onInterstitialFailedToLoad(exception)
        }
    }

    fun onAdClosed(listener: EasyInterstitialListener?) {
        ThreadUtil.postInMainThread {
            listener?.onInterstitialClosed()
        }
    }
}
