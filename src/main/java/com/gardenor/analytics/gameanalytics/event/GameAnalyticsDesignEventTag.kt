/*
 * Describes one GameAnalytics design event, built from ordered id parts and an optional number;
 * tag() sends it and logs it in debug builds.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.GameAnalyticsLogging
import java.util.Arrays

internal data class GameAnalyticsDesignEventTag(
        private val components: Array<String>,
        private val value: Double? = null) : GameAnalyticsEventTag {

    override val type = "design"

    /**
     * The value is added as the last identifier, and it is null when no value was given.
     */
    override val identifiers = components.asSequence().plus(value)

    override fun tag() {
        if (components.isNotEmpty()) {
            // The parts are joined with colons, so ["level", "boss", "win"] becomes
            // "level:boss:win". An empty array sends nothing but is still logged in debug.
            val eventId = components.joinToString(":")
            when (value) {
                null -> GameAnalytics.addDesignEvent(eventId)
                else -> GameAnalytics.addDesignEvent(eventId, value)
            }
        }
        if (TagConfig.DEBUG) {
            GameAnalyticsLogging.log(this)
        }
    }

    /**
     * A data class compares array properties by reference, so this override compares the array
     * contents instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameAnalyticsDesignEventTag

        if (!Arrays.equals(components, other.components)) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the array contents so that it agrees with the equals above.
        var result = Arrays.hashCode(components)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
