package com.gardenor.ccgsocle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Theater
import com.google.android.gms.ads.admanager.AdManagerAdView
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsTabTest {
    @get:Rule val server = ApiServerRule()
    @get:Rule val folder = TemporaryFolder()
    private lateinit var activity: Activity

    private fun theater(agglo: Int, theater: Int) =
        ApiObservableCache.localities(ApiRequestParams().apply { theaterCode = "null" }).await().localities!![agglo].theaters[theater]

    /** Opens the events tab of the home screen with this locality chosen. */
    private fun openEventsTab(locality: ILocality): ViewGroup {
        LocalityManager.updateCurrentLocality(locality)
        activity = launchApp()
        activity.findViewById<LinearLayout>(R.id.bottom_bar).getChildAt(2).performClick()
        return activity.findViewById<ViewGroup>(R.id.tab_content).getChildAt(0) as ViewGroup
    }

    private fun <T : View> ViewGroup.find(type: Class<T>): T? = (0 until childCount).map { getChildAt(it) }
        .firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else (it as? ViewGroup)?.find(type) }

    @Test
    fun aTheaterWithoutEventsShowsTheEmptyViewUnderTheHeaderBanner() {
        val tab = openEventsTab(theater(1, 0))
        idleUntil { activity.getString(R.string.no_events) in visibleTexts(tab) }
        val banner = tab.find(AdManagerAdView::class.java)!!
        idleUntil { banner.appEventListener != null }
        assertEquals(View.VISIBLE, banner.getChildAt(0).visibility)
    }

    @Test
    fun aFailedRequestShowsTheErrorView() {
        ApiServer.stop()
        val tab = openEventsTab(Theater("T404", "Closed", null, null))
        idleUntil { activity.getString(R.string.listing_error) in visibleTexts(tab) }
    }
}
