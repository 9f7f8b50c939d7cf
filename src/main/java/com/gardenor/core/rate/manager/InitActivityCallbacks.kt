package com.gardenor.core.rate.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.gardenor.core.state.EasyApplicationStateManager

/**
 * Registered by [EasyRateManager.init]: tells the application state which of the activities that
 * [EasyRateHelper.ignoreActivity] does not ignore are started, so that the rating screen opens only
 * over one of them.
 */
internal class InitActivityCallbacks(
    private val helper: EasyRateHelper,
    @Suppress("UNUSED_PARAMETER") manager: EasyRateManager
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        if (!helper.ignoreActivity(activity)) EasyApplicationStateManager.get(activity).onActivityStarted()
    }

    override fun onActivityStopped(activity: Activity) {
        if (!helper.ignoreActivity(activity)) EasyApplicationStateManager.get(activity).onActivityStopped()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
