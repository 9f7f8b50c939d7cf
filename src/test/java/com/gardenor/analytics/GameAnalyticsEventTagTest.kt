/*
 * Checks the messages that GameAnalytics event tags log under the GameAnalytics tag. Robolectric's
 * ShadowLog captures them, and sent() reads them in order.
 */
package com.gardenor.analytics

import com.gardenor.analytics.gameanalytics.event.GameAnalyticsBusinessEventTag
import com.gardenor.analytics.gameanalytics.event.GameAnalyticsDesignEventTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameAnalyticsEventTagTest {
    private fun sent() = ShadowLog.getLogsForTag("GameAnalytics").map { it.msg }

    @Test
    fun businessEventReachesGameAnalyticsWithTheStoreDataOnlyForStorePurchases() {
        GameAnalyticsBusinessEventTag("EUR", 950, "ticket", "seat-12", "cart").tag()
        GameAnalyticsBusinessEventTag("EUR", 950, "ticket", "seat-12", "cart", true, "receipt", "signature").tag()
        // Only the tag built with true and store data adds receipt, google_play and signature
        // after the cart; the first tag's message stops at the cart.
        assertEquals(listOf(
            "business EUR 950 ticket seat-12 cart",
            "business EUR 950 ticket seat-12 cart receipt google_play signature"), sent())
    }

    @Test
    fun designEventJoinsItsComponentsAndSendsNothingForNone() {
        GameAnalyticsDesignEventTag(arrayOf("a", "b")).tag()
        GameAnalyticsDesignEventTag(arrayOf("level", "end"), 2.5).tag()
        GameAnalyticsDesignEventTag(emptyArray()).tag()
        // The empty component array logs nothing, so two messages are expected, and the value 2.5
        // appears only where one was given.
        assertEquals(listOf("design a:b", "design level:end 2.5"), sent())
    }
}
