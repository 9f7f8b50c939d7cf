/*
 * Loads a Google interstitial through a subclass and routes the results to a delegate that reports
 * to the caller's listener. loadInterstitial checks its inputs and hands the subclass success and
 * failure callbacks. On success, it installs a full-screen callback before passing the ad on. Work
 * runs in the adapter's own coroutine scope, which onDestroy cancels.
 */
package com.gardenor.core.ads.google.managers

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.gardenor.core.ads.google.EasyGoogleInterstitialAdapterDelegate
import com.gardenor.core.ads.google.exceptions.EasyGoogleException
import com.gardenor.core.ads.google.exceptions.EasyGoogleInterstitialException
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.util.context.toActivity
import com.gardenor.util.memory.weakRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

public abstract class EasyGoogleInterstitialAdapter<A : EasyInterstitialArgs, I : InterstitialAd, E : EasyGoogleException>(
    context: Context,
    protected val args: A?,
    protected val unitId: String?,
) : EasyInterstitialBaseAdapter(context), EasyGoogleInterstitialAdapterDelegate.Controller, CoroutineScope {
    private val delegate: EasyGoogleInterstitialAdapterDelegate by lazy {
        EasyGoogleInterstitialAdapterDelegate(this)
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and the Default
     * dispatcher keeps the work off the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    protected abstract fun loadInterstitial(
        context: Context,
        unitId: String,
        args: A,
        onLoaded: (InterstitialAd) -> Unit,
        onFailed: (AdError) -> Unit,
    )

    protected abstract fun createException(error: AdError): E

    override fun loadInterstitial(context: Context, listener: EasyInterstitialListener?) {
        // Both args and unitId are required. If either is null, nothing is requested and the
        // listener gets onNoInterstitialToLoad instead.
        if (args != null && unitId != null) {
            // The activity is resolved now but is read through the weakRef delegate only when the
            // load succeeds.
            val activity by context.toActivity().weakRef()
            loadInterstitial(
                context,
                unitId,
                args,
                { interstitialAd ->
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        // A show failure goes through the delegate's load-failure path. Each
                        // handler then clears the callback so the ad no longer holds it.
                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            delegate.onAdFailedToLoad(EasyGoogleInterstitialException(error), listener)
                            interstitialAd.fullScreenContentCallback = null
                        }

                        override fun onAdDismissedFullScreenContent() {
                            delegate.onAdClosed(listener)
                            interstitialAd.fullScreenContentCallback = null
                        }
                    }
                    // The callback is set before the delegate sees the ad, so closing or failing
                    // still gets reported even if the ad is shown straight away.
                    delegate.onAdLoaded(activity, interstitialAd, listener)
                },
                { error ->
                    delegate.onAdFailedToLoad(createException(error), listener)
                },
            )
        } else {
            listener?.onNoInterstitialToLoad()
        }
    }

    override fun onDestroy() {
        // Cancels the scope's job and every coroutine launched in it.
        cancel()
    }
}
