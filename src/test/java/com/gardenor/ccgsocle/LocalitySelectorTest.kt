/*
 * Tests the locality selector screen and LocalitySearchHelper. openFromHome launches the home
 * screen, lets the caller act on it, then builds the selector from the intent the home screen
 * started, so both the way in and the screen are covered. list waits until locality rows exist,
 * while checked and click find rows through their title view. The first test relies on
 * LocalityManager state across two openings: the locality chosen in the first opening is the one
 * shown checked in the second.
 */
package com.gardenor.ccgsocle

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.utils.LocalitySearchHelper
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Theater
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LocalitySelectorTest {
    @get:Rule
    val apiServer = ApiServerRule()

    /**
     * These are all row texts in display order: each agglomeration, then its all-rooms row with
     * its theater count, then its theaters.
     */
    private val all = listOf("Lyon", "All rooms (2)", "Bellecour", "Confluence", "Nantes", "All rooms (1)", "Atlantis")

    /**
     * [open] runs before the started intent is read; with the default, the home screen must start
     * the selector on its own.
     */
    private fun openFromHome(open: (AppCompatActivity) -> Unit = {}): LocalitySelectorActivity {
        val home = launchApp() as AppCompatActivity
        open(home)
        val intent = shadowOf(home).nextStartedActivity
        // The check fails unless the home screen's last started activity is the selector.
        assertEquals(LocalitySelectorActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LocalitySelectorActivity::class.java, intent).setup().get()
    }

    /**
     * Rows appear only after the localities load, so it waits for at least one child.
     */
    private fun LocalitySelectorActivity.list() = findViewById<LinearLayout>(R.id.locality_list).also { list -> idleUntil { list.childCount > 0 } }

    /**
     * A row counts as checked when its checkmark view exists and is shown; rows without a
     * checkmark view drop out through the ?. and the == true.
     */
    private fun LinearLayout.checked() = (0 until childCount).map { getChildAt(it) }
        .filter { it.findViewById<View>(R.id.locality_checkmark)?.isShown == true }
        .map { it.findViewById<TextView>(R.id.locality_title).text.toString() }

    /**
     * The title lookup gives null for rows without a title view; first throws if no row has
     * exactly that title.
     */
    private fun LinearLayout.click(title: String) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.locality_title) }
        .first { it?.text == title }.performClick()

    @Test
    fun listsSearchesAndChoosesLocalities() {
        // No locality yet: the home screen opens the choice.
        var selector = openFromHome()
        var list = selector.list()
        assertEquals(all, visibleTexts(list))
        assertEquals(emptyList<String>(), list.checked())
        val search = selector.findViewById<EditText>(R.id.locality_search)
        // The search ignores case: conf keeps Confluence together with its agglomeration and
        // all-rooms rows.
        search.setText("conf")
        assertEquals(listOf("Lyon", "All rooms (2)", "Confluence"), visibleTexts(list))
        // Clearing the search brings back every row.
        search.setText("")
        assertEquals(all, visibleTexts(list))
        // Picking an agglomeration's all-rooms row makes the agglomeration itself current, with
        // code nantes, and closes the selector.
        list.click("All rooms (1)")
        assertEquals("nantes", LocalityManager.get().currentLocality!!.code)
        assertTrue(selector.isFinishing)

        // Chosen: the home screen's toolbar opens it, with the checkmark on the choice.
        selector = openFromHome { assertNull(shadowOf(it).nextStartedActivity); it.supportActionBar!!.customView.performClick() }
        list = selector.list()
        assertEquals(listOf("All rooms (1)"), list.checked())
        list.click("Bellecour")
        // Picking a theater row makes that theater current, with code T01.
        assertEquals("T01", LocalityManager.get().currentLocality!!.code)
    }

    @Test
    fun anApiErrorIsRetriedUntilTheLocalitiesCome() {
        ApiServer.stop()
        (ApiObservableCache::class.java.getDeclaredField("answers").apply { isAccessible = true }.get(ApiObservableCache) as MutableMap<*, *>).clear()
        val selector = Robolectric.buildActivity(LocalitySelectorActivity::class.java).setup().get()
        // The failure shows an AlertDialog. Its positive button retries, and while the server is
        // still down a new dialog replaces the first one and the selector stays open.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowDialog.getLatestDialog() !== first }
        assertTrue(!selector.isFinishing)

        // The server comes back on the port from api_base_url. After the next retry, with no row
        // clicked, the selector must finish with T01 as the current locality.
        ApiServer.start(HttpUrl.get(selector.getString(R.string.api_base_url)).port())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { selector.isFinishing }
        assertEquals("T01", LocalityManager.get().currentLocality!!.code)
    }

    @Test
    fun aTheaterMatchesByNameOrCity() {
        val theater = Theater("T03", "Atlantis", "Saint-Herblain", null)
        // The search also matches the city, ignoring case.
        assertEquals(listOf(theater), LocalitySearchHelper.findLocalityWithText("HERBLAIN", listOf(theater)))
        assertEquals(emptyList<Any>(), LocalitySearchHelper.findLocalityWithText("Lyon", listOf(theater)))
        // A null list gives null, not an empty list.
        assertNull(LocalitySearchHelper.findLocalityWithText("", null))
    }
}
