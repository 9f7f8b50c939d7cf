package com.gardenor.core.ads.interfaces

import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback

/**
 * A coordinator screen with a scroll-up native ad, loaded from [nativeScrollUpArgs] when not null.
 */
interface IEasyCoordinatorAdActivity {
    val nativeOpenInsideCallback: EasyNativeOpenUriCallback?

    val nativeScrollUpArgs: EasyMediationArgs?
}
