/*
 * Writes a GameAnalytics event tag to the debug log as its type and its comma-separated
 * identifiers.
 */
package com.gardenor.analytics.logging

import android.util.Log
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsEventTag

object GameAnalyticsLogging {
    private const val TAG = "GameAnalyticsLogging"

    fun log(tag: GameAnalyticsEventTag) {
        Log.d(TAG, "${tag.type}: ${tag.identifiers.joinToString()}")
    }
}
