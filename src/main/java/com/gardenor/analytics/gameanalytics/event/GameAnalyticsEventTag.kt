package com.gardenor.analytics.gameanalytics.event

/**
 * An event sent to GameAnalytics by [tag].
 */
interface GameAnalyticsEventTag {
    val type: String
    val identifiers: Sequence<Any?>
    fun tag()
}
