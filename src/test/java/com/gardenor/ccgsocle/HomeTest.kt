/*
 * Launches the app and checks the home screen's frame: the toolbar's custom view, the drawer, and
 * the five BottomBarTab children of the bottom bar with their keys, titles, icons and background
 * colours in order. It then taps the third tab and expects the selection to move to it and the
 * content area's first child to carry that tab's key as its tag.
 */
package com.gardenor.ccgsocle

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.gardenor.ccgsocle.views.bottombar.BottomBarTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsToolbarDrawerAndTheFiveTabs() {
        val activity = launchApp() as AppCompatActivity
        assertNotNull(activity.supportActionBar!!.customView.findViewById<ImageView>(R.id.toolbar_view))
        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawer_layout))
        val bar = activity.findViewById<LinearLayout>(R.id.bottom_bar)
        // The cast fails if any child of the bottom bar is not a BottomBarTab.
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) as BottomBarTab }
        assertEquals(listOf("ON_DISPLAY", "COMING_SOON", "EVENTS", "TICKETS", "MY_CINEMA"), tabs.map { it.key })
        val titles = listOf(R.string.on_display, R.string.to_come, R.string.events, R.string.my_tickets, R.string.my_theater)
        val colors = listOf(R.color.bgBottomBar1, R.color.bgBottomBar2, R.color.bgBottomBar3, R.color.bgBottomBar4, R.color.bgBottomBar5)
        // In each tab, child 1 is the title and child 0 is the icon; the titles and colors lists
        // follow the same order as the keys.
        tabs.forEachIndexed { i, tab ->
            assertEquals(activity.getString(titles[i]), (tab.getChildAt(1) as TextView).text.toString())
            assertNotNull((tab.getChildAt(0) as ImageView).drawable)
            assertEquals(ContextCompat.getColor(activity, colors[i]), (tab.background as ColorDrawable).color)
        }
        // At launch the first tab is the selected one.
        assertTrue(tabs[0].isSelected)

        tabs[2].performClick()
        assertTrue(tabs[2].isSelected && !tabs[0].isSelected)
        // The view in the tab content is identified by a tag equal to the selected tab's key.
        assertEquals("EVENTS", activity.findViewById<android.view.ViewGroup>(R.id.tab_content).getChildAt(0).tag)
    }
}
