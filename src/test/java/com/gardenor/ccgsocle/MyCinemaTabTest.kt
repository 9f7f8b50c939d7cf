/*
 * Opens the home screen's my-cinema tab with the API's first locality chosen, then checks through
 * visibleTexts each theater's details and actions. openMyCinemaTab sets the activity field, and
 * click reads it: click taps the first TextView with the given text and returns the intent the
 * activity started. The alert test calls openMyCinemaTab twice, relaunching the app, to check that
 * a toggled alert is still on afterwards.
 */
package com.gardenor.ccgsocle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.basesdk.model.ApiRequestParams
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.views.base.AutoAlertButton
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.util.view.findViews
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyCinemaTabTest {
    @get:Rule val server = ApiServerRule()
    private lateinit var activity: Activity

    /** Opens the my-cinema tab of the home screen with the API's first agglomeration chosen. */
    private fun openMyCinemaTab(): ViewGroup {
        // ApiRequestParams is used with its defaults, and index 0 of the localities is the first
        // agglomeration.
        LocalityManager.updateCurrentLocality(ApiObservableCache.localities(ApiRequestParams()).await().localities!![0])
        activity = launchApp()
        // Child 4 of the bottom bar is the my-cinema tab.
        activity.findViewById<LinearLayout>(R.id.bottom_bar).getChildAt(4).performClick()
        return activity.findViewById<ViewGroup>(R.id.tab_content).getChildAt(0) as ViewGroup
    }

    private fun ViewGroup.click(text: String): Intent {
        // first picks the earliest match in layout order, so Contact hits the first theater's
        // button.
        findViews(TextView::class.java).first { it.text.toString() == text }.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theMyCinemaTabShowsEachTheaterWithItsDetailsAndActions() {
        val tab = openMyCinemaTab()
        // This is one flat list in layout order. The first theater shows its address, phone,
        // actions, technical details and features; the second shows only its name, Contact and
        // alerts, so a theater without that data shows no text for it.
        assertEquals(listOf("Bellecour", "12 place Bellecour, 69002 Lyon", "04 72 00 00 01", "Route", "Contact",
            "Technical details: 9 rooms, 1,850 seats, digital projection", "Alerts for this cinema",
            "IMAX room", "Dolby Atmos room", "Disabled access",
            "Confluence", "Contact", "Alerts for this cinema"), visibleTexts(tab))

        val dial = tab.click("04 72 00 00 01")
        // The phone text is used as shown, spaces included, in the tel: Uri.
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:04 72 00 00 01"), dial.action to dial.data)
        val route = tab.click("Route")
        // The route is a view intent whose part after the scheme is 0,0 followed by the address as
        // its query.
        assertEquals(Intent.ACTION_VIEW to "0,0?q=12 place Bellecour, 69002 Lyon", route.action to route.data!!.schemeSpecificPart)
        val mail = tab.click("Contact")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf("bellecour@cinema-mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun theAlertButtonKeepsItsState() {
        val button = openMyCinemaTab().findViews(AutoAlertButton::class.java)
        // Only the first theater's button is clicked, so the second one must stay off.
        assertFalse(button[0].isActivated)
        button[0].performClick()
        assertTrue(button[0].isActivated)
        // After the relaunch the stored state must come back: on for the first button and off for
        // the second.
        val again = openMyCinemaTab().findViews(AutoAlertButton::class.java)
        assertEquals(listOf(true, false), again.map { it.isActivated })
    }
}
