/*
 * Checks that each web-page activity's openMe helper builds an Intent which, once the activity is
 * created from it, gives the expected title and loads the expected URL in the activity's WebView.
 * The home activity is launched lazily, once per test, and serves only as the starting context
 * whose shadow records the Intents that openMe starts.
 */
package com.gardenor.ccgsocle.activities

import android.app.Activity
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.launchApp
import com.gardenor.ccgsocle.activities.webview.AnnulationWebViewActivity
import com.gardenor.ccgsocle.activities.webview.BuyGiftCardWebViewActivity
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity
import com.gardenor.ccgsocle.utils.sampleOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val home by lazy { launchApp() }

    /** The title and loaded URL of the screen started with the Intent that openMe gave to startActivity. */
    private fun started(): Pair<String, String> {
        val intent = shadowOf(home).nextStartedActivity
        // The class is taken from the Intent's component name, so one helper serves every web-view
        // screen, and setup drives the activity far enough that its first URL is loaded.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        // Expects the WebView as the first child of the content view; if the layout changes, this
        // cast fails.
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        return activity.title.toString() to shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun giftCardPageLoadsTheBuiltUriWithItsTitle() {
        BuyGiftCardWebViewActivity.openMe(home)
        // The title is read from the buy_a_card resource, so the expectation follows the test
        // locale's strings.
        assertEquals(app.getString(R.string.buy_a_card) to "cinema.example/reserver/achat-de-cartes/?vue=mob&app=android", started())
    }

    @Test
    fun cancellationAndReservationPagesLoadTheirUrl() {
        val order = sampleOrder()
        AnnulationWebViewActivity.openMe(home, "Cancel", Uri.parse("https://cinema.example/cancel/C1"), order)
        assertEquals("Cancel" to "https://cinema.example/cancel/C1", started())
        // The reservation page gets no explicit Uri: its URL comes from the reservationUrl in
        // sampleOrder's showtime.
        ReservationWebViewActivity.openMe(home, "Book", order.orderShowtime, null, order.orderShowtime.orderMovie)
        assertEquals("Book" to "https://cinema.example/book/S1", started())
    }
}
