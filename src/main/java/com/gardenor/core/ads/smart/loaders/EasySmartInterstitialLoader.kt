/*
 * Loads a Smart interstitial through a suspend call and then plays it as a flow of display states.
 * doLoad turns the manager's load callbacks into one suspended result, stores the returned ad
 * element and sets adLoadState to true when the ad is READY. doShow builds a flow only when an
 * element was stored, so a load must come first. Both methods share one lazily built manager and
 * each installs its own interstitialListener on it, then clears that listener when finished.
 */
package com.gardenor.core.ads.smart.loaders

import android.content.Context

import androidx.activity.ComponentActivity

import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdStatus
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.gardenor.core.ads.exceptions.EasyNoArgsException
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.smart.helpers.EasySASInterstitialListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASInterstitialManager

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class EasySmartInterstitialLoader(
    private val context: Context,
    override val args: EasySmartArgs
) : EasyInterstitialLoader<EasySmartArgs>(context) {

    /**
     * Applied to the manager at the start of each load, so it must be set before doLoad to take
     * effect.
     */
    var adClickHandler: EasySASAdClickHandler<EasySASInterstitialManager.EasySASInterstitialView>? = null

    /**
     * Built from args on first use; onDestroy also uses it, so destroying an unloaded loader still
     * creates it.
     */
    private val interstitialManager by lazy {
        EasySASInterstitialManager(context, args.toSASAdPlacement())
    }

    /**
     * This class sets it to true only on a READY load and never sets it back to false.
     */
    private val adLoadState = MutableStateFlow(false)
    override var adLoaded: Flow<Boolean> = adLoadState

    /**
     * Stays null after NOT_AVAILABLE, EXPIRED or a failure without an exception, and doShow then
     * returns null.
     */
    private var adElement: SASAdElement? = null

    override fun onDestroy() {
        super.onDestroy()
        interstitialManager.onDestroy()
    }

    override suspend fun doLoad() {
        // Missing required args fail before the manager is touched.
        if (!args.isRequiredDataSet()) throw EasyNoArgsException()
        interstitialManager.reset()
        interstitialManager.setAdClickHandler(adClickHandler)
        val result = try {
            suspendCoroutine<SASAdElement?> { continuation ->
                interstitialManager.interstitialListener = object : EasySASInterstitialListener() {
                    override fun onInterstitialAdLoaded(interstitialManager: SASInterstitialManager, adElement: SASAdElement?) {
                        // The listener is detached before resuming so that a later callback cannot
                        // resume the same continuation twice, which would throw
                        // IllegalStateException.
                        interstitialManager.interstitialListener = null
                        when (interstitialManager.adStatus) {
                            SASAdStatus.READY -> {
                                continuation.resume(adElement)
                                adLoadState.value = true
                            }
                            // No fill or expiry is not an error: doLoad completes and adElement
                            // becomes null.
                            SASAdStatus.NOT_AVAILABLE, SASAdStatus.EXPIRED -> continuation.resume(null)
                            else -> throw IllegalStateException("This state should not be possible here")
                        }
                    }

                    override fun onInterstitialAdFailedToLoad(interstitialManager: SASInterstitialManager, e: Exception?) {
                        interstitialManager.interstitialListener = null
                        // A failure that carries no exception is treated like no fill.
                        if (e == null) continuation.resume(null)
                        else continuation.resumeWithException(e)
                    }
                }
                interstitialManager.loadAd()
            }
        } catch (e: Exception) {
            // Any load exception closes the manager before it is rethrown to the caller.
            interstitialManager.close()
            throw e
        } finally {
            interstitialManager.interstitialListener = null
        }

        // Overwritten on every load, so a reload with no fill drops the earlier element.
        adElement = result
    }

    override fun doShow(activity: ComponentActivity): Flow<State>? {
        return adElement?.let { adElement ->
            callbackFlow {
                interstitialManager.interstitialListener = object : EasySASInterstitialListener() {
                    private var timeoutJob: Job? = null

                    // Cancelling the timer stops a clicked or failed ad from sending a late
                    // Closed.
                    private fun close(manager: SASInterstitialManager) {
                        (manager as? EasySASInterstitialManager)?.close()
                        timeoutJob?.cancel()
                    }

                    override fun onInterstitialAdShown(manager: SASInterstitialManager) {
                        trySend(State.Shown)
                        // Passed to delay, so it is read as milliseconds: 5000 sends Closed after
                        // 5 s, and a negative value starts no timer.
                        val adDuration = adElement.adDuration
                        if (adDuration >= 0) {
                            // Closes the flow once the ad duration has elapsed
                            timeoutJob = launch {
                                delay(adDuration.toLong())
                                trySend(State.Closed())
                                this@callbackFlow.close()
                            }
                        }
                    }

                    // Clicked is emitted after the close, and the flow stays open.
                    override fun onInterstitialAdClicked(manager: SASInterstitialManager) {
                        close(manager)
                        trySend(State.Clicked)
                    }

                    override fun onInterstitialAdDismissed(manager: SASInterstitialManager) {
                        // Skipped once the timeout has sent Closed, so it is not sent twice; a
                        // timeout cancelled by a click has sent nothing.
                        if (timeoutJob?.let { it.isCompleted && !it.isCancelled } != true) {
                            close(manager)
                            trySend(State.Closed())
                        }
                    }

                    // A failed show is reported as Closed, carrying the exception, which may be
                    // null.
                    override fun onInterstitialAdFailedToShow(manager: SASInterstitialManager, e: Exception?) {
                        close(manager)
                        trySend(State.Closed(e))
                    }
                }

                // The listener is installed before show so that the Shown callback cannot be
                // missed.
                interstitialManager.show()

                // The flow ends only when the timer closes it or the collector cancels, and the
                // listener is detached at that point.
                awaitClose { interstitialManager.interstitialListener = null }
            }
        }
    }
}
