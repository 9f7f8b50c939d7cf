/*
 * Extends the coordinator delegate so that, during onCreate, it asks the hosting activity for
 * scroll-up mediation args and, when they are present, builds a native scroll-up ad tied to the
 * coordinator layout. The ad is exposed read-only through nativeScrollUpAd.
 */
package com.gardenor.core.ads.delegates

import android.os.Bundle
import com.gardenor.core.ads.interfaces.IEasyCoordinatorAdActivity
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd
import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate

open class EasyCoordinatorAdActivityDelegate : EasyCoordinatorActivityDelegate() {

    var nativeScrollUpAd: EasyNativeScrollUpAd? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast gives null for hosts that don't implement IEasyCoordinatorAdActivity, so
        // those hosts get no scroll-up ad.
        val easyScrollUpArgs = (mEasyToolBarActivity as? IEasyCoordinatorAdActivity)?.nativeScrollUpArgs

        // INIT NATIVE SMARTAD SCROLLUP :)
        easyScrollUpArgs?.let { addNativeScrollUpAd(it) }
    }

    private fun addNativeScrollUpAd(args: EasyMediationArgs) {
        // This plain cast is only reached from onCreate after the same object passed the as? check
        // and returned args.
        val activity = mEasyToolBarActivity as IEasyCoordinatorAdActivity
        nativeScrollUpAd = EasyNativeScrollUpAd.createWith(
                args = args,
                mediationListener = null,
                nativeOpenUriCallback = activity.nativeOpenInsideCallback,
                easyCoordinatorLayout = mEasyCoordinatorLayout
        )
    }

}
