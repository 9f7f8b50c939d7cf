/*
 * Robolectric tests of the settings screen: switch states survive a rebuild of the screen,
 * reminder switches turn back off when notifications are disabled, and the installation id row
 * copies to the clipboard. Each test launches the app, clicks the drawer's settings entry, and
 * builds the settings activity from the Intent the home activity recorded. Because every call
 * builds a new instance, anything a rebuilt screen shows must come from stored state, not from the
 * first instance's views.
 */
package com.gardenor.ccgsocle.activities

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.batch.android.Batch
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.launchApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The order of this list matters: checked returns states in this order, and the permission
     * test pairs each entry with a message at the same index.
     */
    private val switches = listOf(R.id.alert_showtime_switch, R.id.alert_movie_out_switch, R.id.alert_events_switch)

    /** Opens the settings from the home screen's drawer. */
    private fun openSettings(): Activity {
        val home = launchApp()
        home.findViewById<TextView>(R.id.drawer_settings).performClick()
        // Robolectric only records the start request in the home shadow and does not run it, so
        // the activity is built from nextStartedActivity and set up by hand.
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun checked(activity: Activity) = switches.map { activity.findViewById<SwitchCompat>(it).isChecked }

    @Test
    fun switchesAreStoredAndShownAgain() {
        val settings = openSettings()
        assertEquals(listOf(false, false, false), checked(settings))
        switches.forEach { settings.findViewById<SwitchCompat>(it).performClick() }
        // A separately built settings activity shows all three switches on, which proves the
        // clicks were stored and not just held in the first instance's views.
        assertEquals(listOf(true, true, true), checked(openSettings()))
        assertEquals("Cinema, all rights reserved", settings.findViewById<TextView>(R.id.app_name_text).text.toString())
        assertEquals("Version 1.0.0", settings.findViewById<TextView>(R.id.version_text).text.toString())
    }

    @Test
    fun withoutNotificationPermissionTheReminderSwitchesGoBackOff() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Notifications are disabled on the shadowed manager before the screen is built, so the
        // switches find them off from the first click.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val settings = openSettings()
        // The entries follow the switches' order: the showtime switch gets the reminder message,
        // and the movie-out and events switches both get the alerts message.
        val messages = listOf(R.string.notification_reminder_requires_permissions, R.string.subscribe_to_alerts_requires_permissions,
            R.string.subscribe_to_alerts_requires_permissions)
        switches.forEachIndexed { i, id ->
            settings.findViewById<SwitchCompat>(id).performClick()
            assertEquals(context.getString(messages[i]), ShadowToast.getTextOfLatestToast())
        }
        // The special events switch only warns.
        assertEquals(listOf(false, false, true), checked(settings))
        // A rebuilt screen shows the same pattern, so the two refused switches were stored as off
        // and the events switch as on.
        assertEquals(listOf(false, false, true), checked(openSettings()))
    }

    @Test
    fun theInstallationIdIsCopiedOnClick() {
        val row = openSettings().findViewById<TextView>(R.id.installation_id)
        assertTrue(row.isShown)
        row.performClick()
        val clipboard = row.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The expected value is read from Batch at assertion time, so the test does not depend on
        // which id the SDK assigned.
        assertEquals(Batch.User.getInstallationID(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Installation id copied", ShadowToast.getTextOfLatestToast())
    }
}
