/*
 * Stores the time of the last interstitial load in private shared preferences, and reads it back
 * through lastInterTimestamp.
 */
package com.gardenor.core.ads.interstitial.managers

import android.content.Context

/**
 * Remembers when the app last loaded an interstitial, across launches, for capping.
 */
class EasyInterstitialManager private constructor(context: Context) {

    private val prefs = context.getSharedPreferences("easy_interstitial", Context.MODE_PRIVATE)

    /**
     * Zero when no load was ever recorded.
     */
    val lastInterTimestamp: Long
        get() = prefs.getLong(LAST_INTER_TIMESTAMP, 0)

    fun onInterstitialLoaded() {
        prefs.edit().putLong(LAST_INTER_TIMESTAMP, System.currentTimeMillis()).apply()
    }

    companion object {
        private const val LAST_INTER_TIMESTAMP = "lastInterTimestamp"

        @JvmStatic
        fun getInstance(context: Context) = EasyInterstitialManager(context.applicationContext)
    }
}
