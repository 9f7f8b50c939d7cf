/*
 * Loads and shows one interstitial ad at a time, with subclasses supplying the ad readiness flow,
 * the arguments and the real load and show steps. The load step runs under its own mutex and only
 * when no ad is loaded, the loader is enabled and not destroyed, and enough time has passed since
 * the last interstitial recorded by the shared manager. The show step runs under a second mutex
 * and turns the subclass's state flow into listener callbacks. After the first state arrives the
 * ad is marked as shown, and destroying the activity then destroys the loader.
 */
package com.gardenor.core.ads.interstitial.loaders

import android.content.Context
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.gardenor.core.ads.exceptions.EasyNoArgsException
import com.gardenor.core.ads.interfaces.EasyInterstitialArgs
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class EasyInterstitialLoader<A : EasyInterstitialArgs>(
    context: Context,
) {

    sealed class State {
        object Shown : State()
        object Clicked : State()
        data class Closed(val error: Throwable? = null) : State()
    }

    interface Listener {
        fun onInterstitialLoaded(elapsed: Long) {}
        fun onNoInterstitialToLoad() {}
        fun onInterstitialFailedToLoad(error: Throwable) {}
        fun onInterstitialShown(elapsed: Long) {}
        fun onInterstitialClosed(error: Throwable?) {}
        fun onInterstitialClicked() {}
    }

    private val interstitialManager = EasyInterstitialManager.getInstance(context)

    var listener: Listener? = null

    open var enabled: Boolean = true

    open var capping: Long = 0

    abstract val adLoaded: Flow<Boolean>

    protected val adShown = MutableStateFlow(false)

    protected abstract val args: A?

    val canShow: Flow<Boolean> by lazy {
        // True only while an ad is loaded and not yet marked shown; for example, loaded true and
        // shown true gives false.
        combine(adLoaded, adShown) { ad: Boolean, shown: Boolean -> ad && !shown }
    }

    private val loadMutex = Mutex()
    private val showMutex = Mutex()

    /**
     * Set when a load starts, so the shown time reported later includes the loading time.
     */
    private var loadStart: Long = 0
    private var isDestroyed = false

    @Throws(EasyNoArgsException::class)
    protected abstract suspend fun doLoad()
    protected abstract fun doShow(activity: ComponentActivity): Flow<State>?

    suspend fun load() {
        loadMutex.withLock {
            // Time since the last interstitial across the app; with capping 30000 and an ad last
            // seen 20000 ms ago, delta is 20000, which is not greater than capping, so nothing
            // loads.
            val delta = System.currentTimeMillis() - interstitialManager.lastInterTimestamp
            val isAdLoaded = adLoaded.first()

            if (!isAdLoaded && enabled && !isDestroyed && delta > capping) {
                if (args == null) {
                    // Without args nothing is loaded and no warning/error is sent
                    return@withLock
                }

                // Once started, the load runs to completion and reports to the listener even if
                // the caller's coroutine is cancelled.
                withContext(NonCancellable) {
                    try {
                        loadStart = SystemClock.elapsedRealtime()

                        doLoad()

                        val isLoaded = adLoaded.first()

                        if (isLoaded) {
                            listener?.onInterstitialLoaded(SystemClock.elapsedRealtime() - loadStart)
                            interstitialManager.onInterstitialLoaded()
                        } else {
                            listener?.onNoInterstitialToLoad()
                        }
                    } catch (e: Exception) {
                        listener?.onInterstitialFailedToLoad(e)
                    }
                }
            }
        }
    }

    open suspend fun show(activity: ComponentActivity): StateFlow<State>? {
        // Registered on every call, even when nothing is shown; on destroy it removes itself and
        // destroys the loader only if an ad was shown.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)

                if (adShown.value) {
                    this@EasyInterstitialLoader.onDestroy()
                }
            }
        })

        return showMutex.withLock {
            if (!adShown.value && adLoaded.first() && !isDestroyed) {
                return@withLock doShow(activity)
                    ?.onEach {
                        when (it) {
                            is State.Shown -> listener?.onInterstitialShown(SystemClock.elapsedRealtime() - loadStart)
                            is State.Clicked -> listener?.onInterstitialClicked()
                            is State.Closed -> listener?.onInterstitialClosed(it.error)
                        }

                        // Any state, including Clicked or Closed, marks the ad as shown; nothing
                        // in this class resets it, so later show calls return null.
                        adShown.value = true
                    }
                    ?.stateIn(activity.lifecycleScope)
            } else {
                return@withLock null
            }
        }
    }

    protected open fun onDestroy() {
        // Blocks every later load and show; subclasses may override to release their ad but should
        // keep this flag set.
        isDestroyed = true
    }

    fun destroy() {
        onDestroy()
    }
}
