/*
 * Tests ShareUtil, ResourceUtil and PendingIntentUtil, and defines sampleOrder, a small order
 * parsed from JSON that WebPagesTest also uses. The contact tests check the mail Intents built for
 * a given address or for a theater. The share tests check subject, text and type, plus an image
 * written to the share directory and exposed through the app's FileProvider. The remaining tests
 * pin the HTML color string and the PendingIntent flag helpers. The FileProvider cache is cleared
 * before each test, so every test resolves the provider afresh.
 */
package com.gardenor.ccgsocle.utils

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.MainActivity
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.Theater
import com.gardenor.local_sdk.utils.ModelDateUtil
import com.gardenor.util.io.getShareDir
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.gardenor.ccgsocle.clearFileProviderCache
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An order of two seats without a seat count, as the API gives it. */
fun sampleOrder(): Order = Gson().fromJson("""{"ccgId":"C1","seatsCount":0,"startDateStr":"Sat 03/02","hourStr":"8:30 PM",
    "ticketLines":[{"itemDescription":"Adult","quantity":1},{"itemDescription":"Child","quantity":1}],
    "orderShowtime":{"reservationUrl":"https://cinema.example/book/S1","startDate":0,"orderMovie":{"title":"Summer Lake"},"theater":{"name":"Odeon"}}}""",
    Order::class.java)

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearProviderRoots() = clearFileProviderCache()

    @Test
    fun contactIntentsMailTheTheaterOrTheFallbackAddress() {
        val drawer = ShareUtil.buildContactUsDrawer(app, "card@cinema.example")
        // ACTION_SENDTO with bare mailto: data lets only mail apps answer, and the address goes in
        // EXTRA_EMAIL.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", drawer.action to drawer.dataString)
        assertArrayEquals(arrayOf("card@cinema.example"), drawer.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(app.getString(R.string.theater_contact_fid_subject), drawer.getStringExtra(Intent.EXTRA_SUBJECT))

        val theater = ShareUtil.buildContactUsTheater(app, Theater("T1", "Odeon", null, "odeon@cinema.example"))
        assertArrayEquals(arrayOf("odeon@cinema.example"), theater.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(app.getString(R.string.theater_contact_subject, "Odeon"), theater.getStringExtra(Intent.EXTRA_SUBJECT))
        // A theater with an empty mail address gets the fixed fallback contact address instead.
        val noMail = ShareUtil.buildContactUsTheater(app, Theater("T2", "Rex", null, ""))
        assertArrayEquals(arrayOf("contact@cinema-mail.example"), noMail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun orderShareIntentsCarrySubjectTextAndImage() {
        val order = sampleOrder()
        // A 4×4 bitmap is enough to check that a non-empty PNG gets written.
        val image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val mail = Intent(Intent.ACTION_SEND).also { ShareUtil.updateOrderIntentForMail(app, it, order, image) }
        assertEquals(app.getString(R.string.share_order_mail_object, "Summer Lake", "Odeon"), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // seatsCount is 0, yet the text says 2 tickets: the two ticket lines of quantity 1 add up
        // to 1 + 1 = 2.
        assertEquals("I booked Summer Lake on Sat 03/02: 2 tickets, at 8:30 PM.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        val stream = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri's authority is the package name plus .fileprovider.
        assertEquals("image/*" to "com.gardenor.ccgsocle.fileprovider", mail.type to stream.authority)
        // The image is named after the order's ccgId, here C1.png.
        assertTrue(File(app.getShareDir(), "C1.png").length() > 0)

        // The expected text formats the same start time 0 with the same formatter, so it does not
        // depend on the time zone.
        val text = app.getString(R.string.share_order_default_message, "Summer Lake", ModelDateUtil.formatForOrderShare.format(0L))
        val message = Intent(Intent.ACTION_SEND).also { ShareUtil.updateOrderIntentForMessageApp(app, it, order, image) }
        // The message-app Intent reuses the image Uri the mail Intent created.
        assertEquals(text to stream, message.getStringExtra(Intent.EXTRA_TEXT) to message.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val other = Intent(Intent.ACTION_SEND).also { ShareUtil.updateOrderIntentForOtherApps(app, it, order) }
        // Other apps get plain text only, with no image.
        assertEquals(text to "text/plain", other.getStringExtra(Intent.EXTRA_TEXT) to other.type)

        val html = ShareUtil.getShareHtmlIntent("Subject", ResourceUtil.getSpannedFromHtml("<b>Summer</b> Lake"))
        // The HTML tags are dropped once the spanned text is read back as a string.
        assertEquals(Triple("text/html", "Subject", "Summer Lake"),
            Triple(html.type, html.getStringExtra(Intent.EXTRA_SUBJECT), html.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()))
    }

    @Test
    fun colorForHtmlIsItsRedGreenBlueWhateverItsAlpha() {
        // The result is six uppercase hex digits of red, green and blue; alpha is ignored, so
        // fully transparent black gives 000000.
        assertEquals("B71C1C", ResourceUtil.getColorForHtml(app, R.color.colorPrimary))
        assertEquals("000000", ResourceUtil.getColorForHtml(app, android.R.color.transparent))
    }

    @Test
    fun pendingIntentFlagsFindCancelAndUpdate() {
        val intent = Intent(app, MainActivity::class.java)
        // NO_CREATE returns null because no matching PendingIntent exists yet.
        assertNull(PendingIntent.getActivity(app, 1, intent, PendingIntentUtil.noCreateOrImmutable()))
        val first = PendingIntent.getActivity(app, 1, intent, PendingIntentUtil.cancelOrImmutable())
        assertSame(first, PendingIntent.getActivity(app, 1, intent, PendingIntentUtil.noCreateOrImmutable()))
        PendingIntent.getActivity(app, 1, intent, PendingIntentUtil.cancelOrImmutable())
        // A second request with the cancel flag cancels the instance the first request made.
        assertTrue(shadowOf(first).isCanceled)

        PendingIntent.getActivity(app, 2, Intent(intent).putExtra("n", 1), PendingIntentUtil.updateOrMutable())
        val updated = PendingIntent.getActivity(app, 2, Intent(intent).putExtra("n", 2), PendingIntentUtil.updateOrMutable())
        // With the update flag, the second request's extras replace the first's, so n reads 2.
        assertEquals(2, shadowOf(updated).savedIntent.getIntExtra("n", 0))
    }
}
