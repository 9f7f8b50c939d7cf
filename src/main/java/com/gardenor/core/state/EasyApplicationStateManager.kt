/*
 * Counts started activities and notifies listeners only when the count crosses zero. get builds
 * one shared instance on first call, checking the field again inside the class lock.
 */
package com.gardenor.core.state

import android.content.Context

/**
 * Knows whether one of the app's activities is in the foreground. Activity lifecycle callbacks
 * feed it through [onActivityStarted] and [onActivityStopped].
 */
class EasyApplicationStateManager private constructor() {

    fun interface StateListener {
        fun onStateChanged(hasActiveActivity: Boolean)
    }

    private val listeners = mutableListOf<StateListener>()
    private var activeActivities = 0

    fun addStateListener(listener: StateListener) {
        listeners += listener
    }

    fun hasActiveActivity() = activeActivities > 0

    fun onActivityStarted() {
        // The old count is compared, so only the first start notifies; a second start just raises
        // the count to 2.
        if (activeActivities++ == 0) listeners.forEach { it.onStateChanged(true) }
    }

    fun onActivityStopped() {
        // An unmatched stop at zero is ignored, and listeners hear false only on the drop from 1
        // to 0.
        if (activeActivities > 0 && --activeActivities == 0) listeners.forEach { it.onStateChanged(false) }
    }

    companion object {
        @Volatile
        private var instance: EasyApplicationStateManager? = null

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun get(context: Context) =
            instance ?: synchronized(EasyApplicationStateManager::class.java) {
                instance ?: EasyApplicationStateManager().also { instance = it }
            }
    }
}
