/*
 * Builds the stub from the order in the intent's "order_key" extra, which getIntent puts there.
 * The front and back bindings are both inflated into one FrameLayout: the front is bound to an
 * OrderDetailsFragmentStubsVM, and the back to an OrderVersoDetailFragmentVM plus a RecyclerView
 * of receipt rows. Only one side is visible at a time. The back starts hidden, and the two
 * visibilities are always set as opposites, so the state is read from the back alone.
 */
package com.gardenor.ccgsocle.activities.mytickets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.adapters.OrderTicketAdapter
import com.gardenor.ccgsocle.databinding.FragmentOrderDetailsStubBinding
import com.gardenor.ccgsocle.databinding.FragmentOrderVersoDetailsStubBinding
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderDetailsFragmentStubsVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OrderVersoDetailFragmentVM

/**
 * The ticket stub of an order: its front shows the showtime and the barcode; flipped, its back
 * lists the receipt (header, lines with their prices, footer with the total and the card).
 */
class CurrentOrderStubActivity : BaseActivity() {
    private lateinit var front: View
    private lateinit var back: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must hold an IOrder; a missing extra fails this cast.
        val order = intent.getSerializableExtra(ORDER) as IOrder
        val stub = FrameLayout(this)
        front = FragmentOrderDetailsStubBinding.inflate(layoutInflater, stub, true)
                .apply { viewModel = OrderDetailsFragmentStubsVM(order) }.root
        // The back is added after the front, so it draws on top of it in the frame.
        back = FragmentOrderVersoDetailsStubBinding.inflate(layoutInflater, stub, true).apply {
            viewModel = OrderVersoDetailFragmentVM(order)
            ticketContent.layoutManager = LinearLayoutManager(this@CurrentOrderStubActivity)
            // Rows come in a fixed order: header, separator, one row per ticket line, separator,
            // footer; an order with two lines gives seven rows.
            ticketContent.adapter = OrderTicketAdapter(listOf(TicketHeaderVM(order), TicketVM(SEPARATOR)) +
                    order.ticketLines.map {
                        // Each line reads as its quantity and description through the X_times_Y
                        // string, for example 2 and the item, with its price in cents passed as a
                        // float.
                        TicketLineVM(getString(R.string.X_times_Y, it.quantity, it.itemDescription), it.price.toFloat(), true)
                    } +
                    listOf(TicketVM(SEPARATOR), TicketFooterVM(order.totalPrice, order.cardType, order.cardEnding)))
        }.root
        // Hidden so that the front shows first.
        back.visibility = View.GONE
        setContentView(stub)
    }

    /**
     * Turns the stub over.
     */
    fun flipStub() {
        // Only the back's visibility is read, since flipStub always sets the front to the
        // opposite.
        val backShown = back.visibility == View.VISIBLE
        back.visibility = if (backShown) View.GONE else View.VISIBLE
        front.visibility = if (backShown) View.VISIBLE else View.GONE
    }

    /**
     * On the back, turns the stub over to its front; on the front, closes the screen.
     */
    override fun onBackPressed() {
        if (back.visibility == View.VISIBLE) flipStub() else super.onBackPressed()
    }

    companion object {
        private const val ORDER = "order_key"
        /**
         * Passed to TicketVM for the two separator rows.
         */
        private const val SEPARATOR = 3

        /**
         * Also used by ShowtimeReminderReceiver, so the notification opens this screen with the
         * same extra.
         */
        fun getIntent(context: Context, order: IOrder): Intent =
                Intent(context, CurrentOrderStubActivity::class.java).putExtra(ORDER, order)

        @JvmStatic
        fun openMe(context: Context, order: IOrder, options: Bundle?) = context.startActivity(getIntent(context, order), options)
    }
}
