/*
 * Drives the home screen's events tab against the API server set up by ApiServerRule. Each test
 * picks a locality, launches the app, taps the third bottom-bar tab and reads the list's
 * RecyclerView. openEventsTab sets the shared activity field, which the tests then use for started
 * intents and strings. Cells are scrolled into view before visibleTexts reads them, since a
 * RecyclerView lays out only what is on screen. The tests cover event order and click-through, a
 * locality change between tabs, paging after 20 items, the empty view with its banner, and the
 * error view when the server is down.
 */
package com.gardenor.ccgsocle

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.views.listing.events.EventsVerticalListingContainerView
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Theater
import com.gardenor.util.view.findView
import com.google.android.gms.ads.admanager.AdManagerAdView
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventsTabTest {
    @get:Rule val server = ApiServerRule()
    /**
     * This gives the paging test a fresh file for its own API data; the file is removed after the
     * test.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * openEventsTab assigns this field, so any test that reads it must call that helper first.
     */
    private lateinit var activity: Activity

    /**
     * Fetches the localities from the API and returns the [theater]th theater of the [agglo]th
     * locality; a missing list or index fails the test through !! or an index error.
     */
    private fun theater(agglo: Int, theater: Int) =
        ApiObservableCache.localities(ApiRequestParams().apply { theaterCode = "null" }).await().localities!![agglo].theaters[theater]

    /** Opens the events tab of the home screen with this locality chosen. */
    private fun openEventsTab(locality: ILocality): ViewGroup {
        // The locality is set before launch so that the tab loads its events from the start.
        LocalityManager.updateCurrentLocality(locality)
        activity = launchApp()
        // Child 2 of the bottom bar is the events tab; clicking it replaces the tab content, whose
        // first child is returned.
        activity.findViewById<LinearLayout>(R.id.bottom_bar).getChildAt(2).performClick()
        return activity.findViewById<ViewGroup>(R.id.tab_content).getChildAt(0) as ViewGroup
    }

    /**
     * Each check advances the main looper by 20 ms, so that delayed posts such as page loads run,
     * and then compares the adapter's item count.
     */
    private fun awaitCells(list: RecyclerView, count: Int) =
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.adapter!!.itemCount == count }

    /** The cell at [position], scrolled into view. */
    private fun cellAt(list: RecyclerView, position: Int): View {
        // scrollToPosition only requests a layout; idling the looper for 20 ms lets that layout
        // run, so findViewByPosition finds the cell and the !! does not fail.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        return list.layoutManager!!.findViewByPosition(position)!!
    }

    private fun textsAt(list: RecyclerView, position: Int) = visibleTexts(cellAt(list, position))

    @Test
    fun theEventsTabShowsTheLocalitysSpecialEventsInOrderAndOpensOne() {
        val list = openEventsTab(theater(0, 0)).findView(RecyclerView::class.java)!!
        awaitCells(list, 3)
        val cells = (0..2).map { textsAt(list, it) }
        // Text index 2 of each cell is its title, and the three titles must appear in this order.
        assertEquals(listOf("Opera: La Traviata", "Ballet: Giselle", "Horror night"), cells.map { it[2] })
        assertEquals(listOf("Opera", "Bellecour"), cells[0].take(2))
        assertEquals("Three films, one night", cells[2].last())
        cellAt(list, 0).performClick()
        // Clicking the first cell must start a view of that event's page.
        assertEquals(Uri.parse("https://cinema.example/events/E2"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun theEventsTabFollowsTheChosenLocality() {
        val list = openEventsTab(theater(0, 1)).findView(RecyclerView::class.java)!!
        awaitCells(list, 1)
        assertEquals("Kids morning", textsAt(list, 0)[1])
        val bar = activity.findViewById<LinearLayout>(R.id.bottom_bar)
        // Tab 4 is selected, the locality is changed, and tab 2 is selected again. The same
        // RecyclerView instance is then expected to show the new locality's three events, so the
        // tab must reload in place.
        bar.getChildAt(4).performClick()
        LocalityManager.updateCurrentLocality(theater(0, 0))
        bar.getChildAt(2).performClick()
        awaitCells(list, 3)
        assertEquals("Opera: La Traviata", textsAt(list, 0)[2])
    }

    @Test
    fun scrollingToTheEndAsksForTheNextPage() {
        // The server is restarted on the port from api_base_url with a data file of 25 events for
        // theater T25 and no localities.
        ApiServer.stop()
        val events = (1..25).joinToString(",") { """{"theaterCode": "T25", "view": "fevt", "title": "Event $it", "order": $it}""" }
        val data = folder.newFile().apply { writeText("""{"localities": [], "events": [$events], "media": [], "users": []}""") }
        ApiServer.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port(), data)
        val list = openEventsTab(Theater("T25", "Twenty-five", null, null)).findView(RecyclerView::class.java)!!
        // The first load fills 20 cells; scrolling to the last of them must load the remaining 5.
        awaitCells(list, 20)
        list.scrollToPosition(19)
        awaitCells(list, 25)
        assertEquals("Event 25", textsAt(list, 24)[0])
    }

    @Test
    fun aTheaterWithoutEventsShowsTheEmptyViewUnderTheHeaderBanner() {
        val tab = openEventsTab(theater(1, 0))
        // The check waits until the no_events string is among the shown texts.
        idleUntil { activity.getString(R.string.no_events) in visibleTexts(tab) }
        val banner = tab.findView(AdManagerAdView::class.java)!!
        idleUntil { banner.appEventListener != null }
        assertEquals(View.VISIBLE, banner.getChildAt(0).visibility)
        // The cast requires the tab root to be an EventsVerticalListingContainerView, and its
        // banner args must carry the app's versionName targeting.
        val request = (tab as EventsVerticalListingContainerView).dfpBannerArgs!!.adRequestBuilder.build()
        assertEquals("1.0.0", request.customTargeting.getString("versionName"))
    }

    @Test
    fun aFailedRequestShowsTheErrorView() {
        ApiServer.stop()
        // With the server stopped the request fails, so the tab must show the listing_error text.
        val tab = openEventsTab(Theater("T404", "Closed", null, null))
        idleUntil { activity.getString(R.string.listing_error) in visibleTexts(tab) }
    }
}
