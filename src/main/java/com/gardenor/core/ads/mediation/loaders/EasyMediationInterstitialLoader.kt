/*
 * Loads one interstitial by trying child loaders one at a time, in the order the mediation args
 * give, until one reports a loaded ad. That child is kept in a state flow, which drives adLoaded
 * and receives the delegated show call. Show, close and click events from every child reach this
 * loader's own listener. Destroying this loader destroys all children, and once an ad has been
 * shown, the showing activity's destruction does the same.
 */
package com.gardenor.core.ads.mediation.loaders

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.loaders.EasySmartInterstitialLoader
import com.gardenor.core.ads.smart.views.EasySASInterstitialManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class EasyMediationInterstitialLoader(
    context: Context,
    override val args: EasyMediationArgs
) : EasyInterstitialLoader<EasyMediationArgs>(context) {

    /**
     * Copied onto Smart children at the start of doLoad, so it must be set before loading to reach
     * them.
     */
    var adClickHandler: EasySASAdClickHandler<EasySASInterstitialManager.EasySASInterstitialView>? = null
    private val loaders = args.interstitalArgs().map {
        it.createInterstitialContainer(context)
    }
    private val loadedLoader = MutableStateFlow<EasyInterstitialLoader<*>?>(null)
    /**
     * True exactly while a child is selected; doLoad sets it back to false when no child loads.
     */
    override val adLoaded: Flow<Boolean> = loadedLoader.map { it != null }

    @Suppress("UNCHECKED_CAST")
    override suspend fun doLoad() {
        loadedLoader.apply {
            loaders.forEach {
                if (it is EasySmartInterstitialLoader) {
                    it.adClickHandler = adClickHandler
                }
                // The child's show events go to this loader's listener; its load events don't, as
                // this loader reports its own.
                it.listener = object : Listener {
                    override fun onInterstitialClosed(error: Throwable?) {
                        super@EasyMediationInterstitialLoader.listener?.onInterstitialClosed(error)
                    }

                    override fun onInterstitialShown(elapsed: Long) {
                        super@EasyMediationInterstitialLoader.listener?.onInterstitialShown(elapsed)
                    }

                    override fun onInterstitialClicked() {
                        super@EasyMediationInterstitialLoader.listener?.onInterstitialClicked()
                    }
                }
                it.load()
                // Reads the first value of the child's adLoaded once load returns; since forEach
                // and apply are inline, this return leaves doLoad, so later children are never
                // loaded.
                if (it.adLoaded.first()) {
                    value = it
                    return
                }
            }
            value = null
        }
    }

    override suspend fun show(activity: ComponentActivity): StateFlow<State>? {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // Children are destroyed on activity destruction only if this loader showed an ad;
                // otherwise they are left untouched.
                if (adShown.value) {
                    this@EasyMediationInterstitialLoader.onDestroy()
                }
            }
        })
        // Returns null when no container loaded an ad. A shown ad counts as this loader's.
        return loadedLoader.value?.show(activity)?.also { adShown.value = true }
    }

    /**
     * show is overridden here without calling doShow, which always throws.
     */
    override fun doShow(activity: ComponentActivity): Flow<State> {
        throw UnsupportedOperationException()
    }

    override fun onDestroy() {
        super.onDestroy()
        loaders.forEach {
            it.destroy()
        }
    }
}
