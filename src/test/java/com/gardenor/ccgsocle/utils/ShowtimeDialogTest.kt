/*
 * Tests DialogUtil.openShowtimeDialog from the home activity. A logged-out user first gets a
 * dialog, whose buttons lead to the reservation, the login screen or nothing; a logged-in user
 * goes straight to the reservation. tap resets the dialogs, opens the dialog for a showtime that
 * holds only a reservation URL, checks whether a dialog appears, presses the requested button, and
 * returns the class of the screen the home activity then started.
 */
package com.gardenor.ccgsocle.utils

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.authentication.LoginActivity
import com.gardenor.ccgsocle.activities.webview.ReservationWebViewActivity
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.launchApp
import com.gardenor.ccgsocle.visibleTexts
import com.gardenor.local_sdk.model.`object`.Showtime
import com.gardenor.local_sdk.model.`object`.User
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShowtimeDialogTest {
    private val home = launchApp().also { shadowOf(it).nextStartedActivity } // the locality choice, opened while none is chosen
    private var dialogTexts = emptyList<String>()

    /**
     * toJson gives a quoted string or the JSON literal null, so a null url parses to a null
     * reservationUrl.
     */
    private fun showtime(url: String?) = Gson().fromJson("{\"reservationUrl\":${Gson().toJson(url)}}", Showtime::class.java)

    /** Taps a showtime with a reservation URL, then the dialog's [button] if one shows; the screen then started. */
    private fun tap(button: Int? = null, url: String? = "https://cinema.example/book/S1"): String? {
        // The reset keeps getLatestDialog from returning a dialog opened by an earlier tap.
        ShadowDialog.reset()
        DialogUtil.openShowtimeDialog(home, showtime(url), null, null)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog?
        assertEquals(button != null, dialog?.isShowing == true)
        button?.let {
            dialogTexts = visibleTexts(dialog!!.window!!.decorView)
            dialog.getButton(it).performClick()
            // Idling runs any work the click posted to the main looper before the started screen
            // is read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return shadowOf(home).nextStartedActivity?.component?.className
    }

    @Test
    fun aLoggedOutUserIsWarnedFirst() {
        val reservation = ReservationWebViewActivity::class.java.name
        assertEquals(reservation, tap(DialogInterface.BUTTON_POSITIVE))
        // The positive press also logs one event line under the Adjust tag.
        assertEquals(listOf("event rkbqd7"), ShadowLog.getLogsForTag("Adjust").map { it.msg })
        assertEquals(home.getString(R.string.log_in), dialogTexts.first())
        assertEquals(LoginActivity::class.java.name, tap(DialogInterface.BUTTON_NEUTRAL))
        // Without a reservation URL, the positive button starts nothing.
        assertNull(tap(DialogInterface.BUTTON_POSITIVE, url = null))
        assertEquals(reservation, tap(DialogInterface.BUTTON_NEGATIVE))
        // After the negative answer the next tap shows no dialog and opens the reservation
        // directly, while the earlier answers left the warning in place.
        assertEquals(reservation, tap())
    }

    @Test
    fun aLoggedInUserGoesStraightToTheReservation() {
        UserManager.user = User("U1")
        assertEquals(ReservationWebViewActivity::class.java.name, tap())
        // Even when logged in, a missing URL shows no dialog and starts nothing.
        assertNull(tap(url = null))
    }
}
