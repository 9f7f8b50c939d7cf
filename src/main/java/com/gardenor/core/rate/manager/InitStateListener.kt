package com.gardenor.core.rate.manager

import com.gardenor.core.state.EasyApplicationStateManager

/**
 * Registered by [EasyRateManager.init]: checks the version again each time the app comes back
 * to the foreground.
 */
internal class InitStateListener(
    @Suppress("UNUSED_PARAMETER") helper: EasyRateHelper,
    private val manager: EasyRateManager
) : EasyApplicationStateManager.StateListener {

    override fun onStateChanged(hasActiveActivity: Boolean) {
        if (hasActiveActivity) manager.checkCurrentVersion()
    }
}
