/*
 * Provides the base helper that a rating manager consults: subclasses supply the splash activity,
 * support mail details and whether count-based logic applies, while the base finds the launcher
 * activity, decides which activities the prompt skips, and passes active-activity checks to the
 * application state manager.
 */
package com.gardenor.core.rate.manager

import android.app.Activity
import android.content.Context
import com.gardenor.core.rate.activity.EasyRateActivity
import com.gardenor.core.state.EasyApplicationStateManager
import com.gardenor.util.contact.sendSupportMail
import com.gardenor.util.primitives.ReflectionUtil

/**
 * Helper backing the rateManager
 */
abstract class EasyRateHelper(context: Context) {
    protected val context = context.applicationContext
    protected val stateManager = EasyApplicationStateManager.get(context)

    open fun getStartingActivity(): Class<out Activity>? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Returns null when the package has no launch intent or the intent has no component.
        return launchIntent?.component?.className?.let { ReflectionUtil.getClass(it) }
    }

    protected open fun getIgnoredActivities(): List<Class<out Activity?>> {
        // A null splash activity is dropped, so the rating activity itself is always ignored.
        return listOfNotNull(getSplashActivity(), EasyRateActivity::class.java)
    }

    open fun ignoreActivity(activity: Activity?): Boolean {
        // isInstance also matches subclasses of each ignored activity.
        return activity == null ||
            getIgnoredActivities().any { it.isInstance(activity) }
    }

    open fun hasActiveActivity() = stateManager.hasActiveActivity()

    open fun tag(context: Context, version: Int) {}

    open fun sendSupportMail(context: Context) {
        context.sendSupportMail(getSupportMailAddress(), getSupportMailSubject())
    }

    open fun disableNextBackgroundInterstitial() {}

    abstract fun shouldUseCountBasedLogic(): Boolean
    /**
     * When this value differs from the saved one, the manager resets the remaining count to it.
     */
    open val recurrence = 5

    protected abstract fun getSplashActivity(): Class<out Activity>?

    protected abstract fun getSupportMailAddress(): String

    protected abstract fun getSupportMailSubject(): String
}
