/*
 * End-to-end Robolectric tests of the my-tickets tab, the order stub screen and the order details
 * screen, run against the rule's API server and its JSON data file. Orders come from the file's
 * first user and may get a new id and in-place edits before Gson builds them, so a test can add
 * changed copies of one order. The tab is reached by logging in through LoginActivity, launching
 * the home screen and clicking the fourth bottom-bar item. settle then runs the main looper so
 * bindings and animations finish before views are read, and started screens are checked through
 * the home shadow's recorded Intents.
 */
package com.gardenor.ccgsocle.mytickets

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.ApiServerRule
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.authentication.LoginActivity
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.activities.mytickets.OrderDetailsActivity
import com.gardenor.ccgsocle.activities.webview.AnnulationWebViewActivity
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.databinding.ViewAccountEdittextBinding
import com.gardenor.ccgsocle.await
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.ccgsocle.launchApp
import com.gardenor.ccgsocle.visibleTexts
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.User
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyTicketsTest {
    @get:Rule
    val apiServer = ApiServerRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read returns the manager of the application created for the running test.
     */
    private val manager get() = (app as BaseMainApplication).orderSynchManager
    private val ann = User("U1")

    /** Ann's order of the API server stand-in's data at [index], under the id given and changed as [change] says. */
    private fun order(index: Int, id: String? = null, change: JsonObject.() -> Unit = {}): Order {
        // The file is parsed anew on each call, relative to the working directory, so edits made
        // for one Order never reach another.
        val json = JsonParser.parseString(File("stubs/apiserver/data.json").readText()).asJsonObject["users"]
            .asJsonArray[0].asJsonObject["orders"].asJsonArray[index].asJsonObject
        id?.let { json.addProperty("ccgId", it) }
        // apply runs change on the JSON before Gson maps it, so an edit such as cancelled=true
        // reaches the Order.
        return Gson().fromJson(json.apply(change), Order::class.java)
    }

    /**
     * Index 0 is the order the tests expect as current and index 1 the old one; lazy, so the file
     * is read only by tests that use them.
     */
    private val current by lazy { order(0) }
    private val old by lazy { order(1) }

    /** Runs the main looper for a second: pending bindings and animations end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The my-tickets tab, shown from the home screen after Ann logs in against the API server stand-in. */
    private fun ticketsTab(): View {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fields are compound views, and binding their layout reaches the inner EditText that
        // receives the text.
        ViewAccountEdittextBinding.bind(login.findViewById(R.id.email_field)).edittext.setText("ann@mail.example")
        ViewAccountEdittextBinding.bind(login.findViewById(R.id.password_field)).edittext.setText("ann-secret")
        login.findViewById<View>(R.id.submit_button).performClick()
        // Login completes asynchronously, and the activity finishing is taken as the sign that it
        // succeeded.
        idleUntil { login.isFinishing }
        // Index 3 of the bottom bar is the my-tickets tab; the reminder test uses index 4 to leave
        // the tab and come back.
        return showTab(launchApp(), 3)
    }

    private fun showTab(home: android.app.Activity, index: Int): View {
        home.findViewById<LinearLayout>(R.id.bottom_bar).getChildAt(index).performClick()
        settle()
        // The tab's root view is taken as the first child of tab_content.
        return home.findViewById<ViewGroup>(R.id.tab_content).getChildAt(0)
    }

    /**
     * Returns the direct children in layout order, so destructuring a result follows the order of
     * the cards on screen.
     */
    private fun View.cells(id: Int) = findViewById<ViewGroup>(id).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Screens receive the order as a Serializable extra under order_key, and only its id is
     * compared.
     */
    private fun startedOrder(intent: Intent) = (intent.getSerializableExtra("order_key") as IOrder).ccgId

    /** The text of the QR code the image view shows. */
    private fun ImageView.qrCode(): String {
        val bitmap = (drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing decodes in stages: ARGB pixels become luminance, the hybrid binarizer makes them
        // black and white, and QRCodeReader reads them. It throws if it finds no code, which fails
        // the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun tabListsCurrentOrdersWithAdviceShareSynchAndElectronicPass() {
        // A cancelled copy of order 0 is synched to the server under a new id, and the test awaits
        // it, so the tab shows it as its own card.
        ApiObservableCache.synchOrder(order(0, "C1003") { addProperty("cancelled", true) }, ann).await()
        // A third copy is recorded only locally as failed, which gives three cards: synched,
        // cancelled and unsynched.
        manager.addSynchFailedOrder(ann, order(0, "C1002"))
        val tab = ticketsTab()
        val (synched, cancelled, unsynched) = tab.cells(R.id.current_orders)
        // The last text is left out because it is a countdown relative to the clock; the next line
        // checks it against a pattern instead.
        assertEquals(listOf("The Long Night", "Tuesday, January 1", "Bellecour", "2 seats, VO", "8:30 PM", "Remind me",
            "Share", "Electronic pass"), visibleTexts(synched).dropLast(1))
        assertTrue(visibleTexts(synched).last().matches(Regex("In \\d+ days")))
        // Only the card whose synch failed shows the synch button.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(synched, cancelled, unsynched).map {
            it.findViewById<View>(R.id.synch_button).visibility
        })
        assertEquals(listOf("Remind me", "Cancelled"), visibleTexts(cancelled).takeLast(2))

        val advice = tab.findViewById<View>(R.id.advice_banner)
        assertTrue(advice.isShown)
        tab.click(R.id.advice_cross)
        settle()
        // The banner measures zero height only after its closing has run, which is why settle
        // comes first.
        assertEquals(0, advice.height)

        val home = tab.context as android.app.Activity
        synched.click(R.id.share_button)
        // The share button starts a chooser, and the chooser's EXTRA_INTENT carries the actual
        // ACTION_SEND Intent.
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The Long Night"))

        synched.click(R.id.electronic_pass_button)
        // The electronic pass opens with the synched card's order, whose id is the data file's
        // first order.
        assertEquals("C1001", startedOrder(shadowOf(home).nextStartedActivity))
        synched.performClick()
        val details = shadowOf(home).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)

        unsynched.click(R.id.synch_button)
        idleUntil { manager.getSynchFailedOrders().failedUsers.isEmpty() }
        settle()
        assertTrue(tab.cells(R.id.current_orders).all { it.findViewById<View>(R.id.synch_button).visibility == View.GONE })
        // After the resend, every card loses its synch button and the stored list holds three
        // current orders.
        assertEquals(3, UserPreferences.getOrderList(app).currentOrders.size)
    }

    @Test
    fun reminderCheckboxSetsAndCancelsTheShowtimeAlarm() {
        // Only the first order is current, so the tab has exactly one card.
        val card = ticketsTab().cells(R.id.current_orders).single()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        card.click(R.id.checkbox)
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The alarm is expected 3,600,000 ms, one hour, before the fixed instant.
        assertEquals(1893529800000 - 3_600_000, alarm.triggerAtMs)
        // The shadowed AlarmManager does not fire alarms, so the alarm's saved broadcast is
        // delivered by hand.
        app.sendBroadcast(shadowOf(alarm.operation).savedIntent)
        settle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("The Long Night", shadowOf(notification).contentTitle)

        val home = card.context as android.app.Activity
        showTab(home, 4)
        // Going to another tab and back rebuilds the card, so the checked box must come from
        // stored state.
        val again = showTab(home, 3).cells(R.id.current_orders).single().findViewById<CheckBox>(R.id.checkbox)
        assertTrue(again.isChecked)
        again.performClick()
        // Unchecking leaves no scheduled alarm.
        assertEquals(null, alarms.peekNextScheduledAlarm())
    }

    @Test
    fun oldOrdersOpenTheirStubAndAreDeletedAfterAsking() {
        val tab = ticketsTab()
        val stub = tab.cells(R.id.old_orders).single()
        // The old-orders section ends the tab: its heading, then the stub's title and date.
        assertEquals(listOf("Past orders", "Summer Lake", "Friday, March 1, 6:00 PM"), visibleTexts(tab).takeLast(3))
        stub.performClick()
        assertEquals("C0990", startedOrder(shadowOf(tab.context as android.app.Activity).nextStartedActivity))

        val delete = stub.findViewById<View>(R.id.bt_delete_ticket)
        // The negative answer closes the dialog and hides the delete button while the stub stays.
        // The positive answer then deletes it, and both passes must hide the button.
        for (answer in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            // A long click reveals the delete button.
            stub.performLongClick()
            settle()
            assertTrue(delete.isShown)
            delete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
            settle()
            assertFalse(delete.isShown)
        }
        assertEquals(listOf<View>(), tab.cells(R.id.old_orders))
        // Deletion also removes the order from stored preferences, leaving only the current order
        // among current and old orders.
        assertEquals(listOf("C1001"), UserPreferences.getOrderList(app).let { it.currentOrders + it.oldOrders }.map { it.ccgId })
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun stubShowsTheOrderFlipsToItsReceiptAndCloses() {
        val stub = Robolectric.buildActivity(CurrentOrderStubActivity::class.java,
            CurrentOrderStubActivity.getIntent(app, current)).setup().get()
        settle()
        val root = stub.findViewById<View>(android.R.id.content)
        val front = visibleTexts(root)
        assertEquals(listOf("The Long Night", "Bellecour", "2 seats: F7-F8", "8:30 PM", "QX7K2P", "View details"),
            front - front[1])
        assertEquals("QX7K2P", stub.findViewById<ImageView>(R.id.barcode).qrCode())

        stub.findViewById<View>(R.id.electronic_pass_button).performClick()
        settle()
        // The receipt lists two 12.50 adult tickets (25.00) and a 1.00 donation, which makes the
        // total of 26.00 charged.
        assertEquals(listOf("Order summary", "The Long Night", front[1], "Bellecour", "2 seats: F7-F8",
            "2 × Adult", "$25.00", "1 × Donation", "$1.00", "$26.00", "$26.00 charged to Visa ending 4242"), visibleTexts(root))
        // Back flips to the front side instead of finishing the activity; back_button does the
        // same, and only close_button finishes it.
        stub.onBackPressed()
        assertEquals(front, visibleTexts(root))
        stub.findViewById<View>(R.id.electronic_pass_button).performClick()
        stub.findViewById<View>(R.id.back_button).performClick()
        assertEquals(front, visibleTexts(root))
        assertFalse(stub.isFinishing)
        stub.findViewById<View>(R.id.close_button).performClick()
        assertTrue(stub.isFinishing)
    }

    @Test
    fun detailsShowTheCodeAndCancelOrSayWhyNot() {
        // Builds the details screen from an explicit Intent carrying the order as a Serializable
        // extra, then settles.
        fun details(order: IOrder) = Robolectric.buildActivity(OrderDetailsActivity::class.java,
            Intent(app, OrderDetailsActivity::class.java).putExtra("order_key", order)).setup().get().also { settle() }

        val withCode = details(current)
        assertEquals(listOf("The Long Night (VO)", "Tuesday, January 1", "Bellecour", "2 seats: F7-F8", "8:30 PM",
            "Student", "Cancel the order"), visibleTexts(withCode.findViewById(android.R.id.content)))
        assertEquals("QX7K2P", withCode.findViewById<ImageView>(R.id.barcode).qrCode())
        withCode.findViewById<View>(R.id.cancel_order_button).performClick()
        val cancel = shadowOf(withCode).nextStartedActivity
        assertEquals(AnnulationWebViewActivity::class.java.name, cancel.component!!.className)
        // Every extra is scanned because the test does not fix the key; one of them must equal the
        // order's cancellation Uri.
        assertTrue(cancel.extras!!.keySet().any { cancel.extras!!.get(it) == Uri.parse("https://cinema.example/cancel/C1001") })

        val withoutCode = details(old)
        // The old order has no code and cannot be cancelled, so both refusals show as text and the
        // barcode view is hidden.
        assertEquals(listOf("Summer Lake (VF)", "Friday, March 1", "Atlantis", "1 seat", "3D glasses: 1", "6:00 PM",
            "Barcode not available", "This order can't be cancelled."), visibleTexts(withoutCode.findViewById(android.R.id.content)))
        assertFalse(withoutCode.findViewById<View>(R.id.barcode).isShown)
    }
}
