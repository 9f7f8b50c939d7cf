/*
 * Gives coordinator activities an ad-aware delegate, with both ad hooks returning null by default,
 * so a subclass gets no scroll-up ad unless it overrides nativeScrollUpArgs.
 */
package com.gardenor.core.ads.activities

import com.gardenor.core.ads.delegates.EasyCoordinatorAdActivityDelegate
import com.gardenor.core.ads.interfaces.IEasyCoordinatorAdActivity
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback
import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity

abstract class EasyCoordinatorAdActivity: EasyCoordinatorActivity(), IEasyCoordinatorAdActivity {
    override val nativeOpenInsideCallback: EasyNativeOpenUriCallback?
        get() = null

    override val nativeScrollUpArgs: EasyMediationArgs?
        get() = null

    override fun getEasyCoordinatorDelegate(): EasyCoordinatorAdActivityDelegate =
        synchronized(this) {
            // Creates the ad delegate on first call under the activity lock; if mDelegate already
            // holds one it is reused, otherwise a new one replaces whatever was stored.
            mDelegate as? EasyCoordinatorAdActivityDelegate ?: EasyCoordinatorAdActivityDelegate().also { mDelegate = it }
        }

    /**
     * Stays null until the delegate's onCreate has run with non-null scroll-up args.
     */
    val nativeScrollUpAd: EasyNativeScrollUpAd?
        get() = getEasyCoordinatorDelegate().nativeScrollUpAd

}
