/*
 * Loads one native ad by trying a list of native-ad argument sets in order, handing each one to
 * the first child adapter that accepts it. Each load call gets a random UUID, and the caller's
 * listener is stored under it. The child's callbacks look that listener up, then either forward a
 * loaded ad and drop the entry or move on to the next argument set. When the sets run out, the
 * caller gets onNoNativeToLoad.
 */
package com.gardenor.core.ads.mediation.adapters

import android.content.Context
import android.view.View
import androidx.collection.ArrayMap
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobNativeAdAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpNativeAdAdapter
import com.gardenor.core.ads.interfaces.EasyNativeArgs
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.adapters.EasySmartSASNativeAdapter
import com.gardenor.core.ads.smart.models.EasySmartArgs
import java.util.UUID

open class EasyMediationNativeAdAdapter(context: Context): EasyNativeAdAdapter<Any, EasyMediationArgs>(
    EasyMediationArgs::class.java,
    Any::class.java
)  {
    companion object {
        private const val TAG = "MediationNativeAdapter"
    }

    /**
     * Order matters: for each argument set the first adapter whose handlesArgs accepts it is used,
     * so the Smart adapter is asked before the AdMob and DFP ones.
     */
    protected open fun createAdapters(context: Context): List<EasyNativeAdAdapter<*, *>> = listOf(
        getSmartNativeAdapter(),
        EasyAdMobNativeAdAdapter(context),
        EasyDfpNativeAdAdapter(context)
    )

    protected open fun getSmartNativeAdapter(): EasyNativeAdAdapter<*, EasySmartArgs> = EasySmartSASNativeAdapter()

    /**
     * Built on first access from the constructor's context, so overrides of createAdapters run
     * then and not during construction.
     */
    protected val adapters by lazy {
        createAdapters(context)
    }

    private val listeners = ArrayMap<UUID, EasyNativeAdListener<Any>?>()

    @Suppress("UNCHECKED_CAST")
    override fun loadNativeAd(adArgs: EasyMediationArgs, listener: EasyNativeAdListener<Any>?) {
        // A fresh key per call keeps overlapping loads apart; the entry lives until an ad arrives,
        // the argument sets run out, or onDestroy clears the map.
        val id = UUID.randomUUID()
        listeners[id] = listener
        loadNativeAd(adArgs.nativeArgs().asSequence(), id)
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadNativeAd(args: Sequence<EasyNativeArgs>, id: UUID) {
        if (args.none()) {
            listeners[id]?.onNoNativeToLoad()
            listeners.remove(id)
            return
        }
        val nativeArg = args.first()
        // The cast is unchecked; a child only ever receives argument sets that its own handlesArgs
        // accepted.
        val adapter = adapters.firstOrNull { it.handlesArgs(nativeArg) } as? EasyNativeAdAdapter<Any, EasyNativeArgs>
        if (adapter == null) { // If we didn't find any valid adapter, try the following
            loadNativeAd(args.drop(1), id)
            return
        }
        adapter.loadNativeAd(nativeArg, object : EasyNativeAdListener<Any> {
            override fun onNativeAdLoaded(ad: Any) {
                listeners[id]?.onNativeAdLoaded(ad)
                listeners.remove(id)
            }

            override fun onBannerAdLoaded(ad: View) {
                listeners[id]?.onBannerAdLoaded(ad)
                listeners.remove(id)
            }

            override fun onNativeAdFailed(type: String, exception: Exception?) {
                // Failures are not forwarded; the next args are only tried on onNoNativeToLoad
            }

            // The child had nothing for this set, so recurse on the rest; for example, with three
            // sets the third is tried after two such callbacks, and a third callback ends the
            // chain with onNoNativeToLoad.
            override fun onNoNativeToLoad() {
                loadNativeAd(args.drop(1), id)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyAd(ad: Any) {
        (adapters.firstOrNull { it.handlesAd(ad) } as EasyNativeAdAdapter<Any, *>?)?.destroy(ad)
    }

    override fun onDestroy() {
        adapters.forEach { it.onDestroy() }
        // After clearing, late child callbacks find no listener and are dropped by the null-safe
        // calls.
        listeners.clear()
    }
}
