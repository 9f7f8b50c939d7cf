/*
 * Describes one GameAnalytics business event; tag() sends it to the SDK and also logs the tag when
 * TagConfig.DEBUG is set.
 */
package com.gardenor.analytics.gameanalytics.event

import com.gameanalytics.sdk.GameAnalytics
import com.gardenor.analytics.TagConfig
import com.gardenor.analytics.logging.GameAnalyticsLogging

internal data class GameAnalyticsBusinessEventTag @JvmOverloads constructor(
        private val currency: String,
        private val amount: Int,
        private val itemType: String,
        private val itemId: String,
        private val cartType: String = "",
        private val viaStore: Boolean = false,
        private val receipt: String? = null,
        private val signature: String? = null) : GameAnalyticsEventTag {

    override val type = "business"

    override val identifiers = sequenceOf(itemType, itemId, cartType, currency, amount)

    override fun tag() {
        // Store purchases also pass the receipt, the store name "google_play" and the signature.
        // Otherwise only the five base fields are sent, and cartType is empty unless one was
        // given.
        if (viaStore) {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType, receipt, "google_play", signature)
        } else {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType)
        }
        if (TagConfig.DEBUG) {
            GameAnalyticsLogging.log(this)
        }
    }
}
