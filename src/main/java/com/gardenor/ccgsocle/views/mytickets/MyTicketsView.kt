/*
 * Inflates view_my_tickets once, then redraws its sections each time the order synchronisation
 * observable emits while the view is attached. Current orders become bound order cards, and old
 * orders become hand-filled stubs. Each stub is backed by an OldOrderStubVM, and all the stubs
 * share one OldTicketsVM.
 */
package com.gardenor.ccgsocle.views.mytickets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.basesdk.data.IOrderList
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.OrderDetailsActivity
import com.gardenor.ccgsocle.databinding.ItemCurrentOrderBinding
import com.gardenor.ccgsocle.mvvm.listing.myorders.CurrentOrderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.OldOrderStubVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.CurrentOrdersFragmentVM
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM
import com.gardenor.ccgsocle.views.ticket.TicketLayout
import rx.Subscription

/**
 * The my-tickets tab: the advice banner, a card for each current order (a tap opens its details),
 * then a stub for each old order, from the app's order list as it changes.
 */
class MyTicketsView(context: Context) : FrameLayout(context) {
    private val inflater = LayoutInflater.from(context)
    private val adviceVM = CurrentOrdersFragmentVM()
    private val oldTicketsVM = OldTicketsVM()
    private val advice: View
    private val currentOrders: LinearLayout
    private val oldOrdersTitle: View
    private val oldOrders: LinearLayout
    /**
     * Set on attach and cancelled on detach; it is null before the first attach.
     */
    private var subscription: Subscription? = null

    init {
        inflater.inflate(R.layout.view_my_tickets, this)
        advice = findViewById(R.id.advice_banner)
        currentOrders = findViewById(R.id.current_orders)
        oldOrdersTitle = findViewById(R.id.old_orders_title)
        oldOrders = findViewById(R.id.old_orders)
        // The cross is wired once here, to the same view model that decides the banner's
        // visibility in show.
        findViewById<View>(R.id.advice_cross).setOnClickListener(adviceVM::onCrossClicked)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each emission calls show, which rebuilds both lists from scratch.
        subscription = BaseMainApplication.instance.orderSynchManager.ordersObservable.subscribe(::show)
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing before detaching stops emissions from rebuilding a view that has left the
        // window.
        subscription?.unsubscribe()
        super.onDetachedFromWindow()
    }

    private fun show(orders: IOrderList) {
        // Re-evaluated on every emission rather than once at construction.
        advice.visibility = adviceVM.getAdviceVisibility(context)
        currentOrders.removeAllViews()
        orders.currentOrders.forEach { order ->
            ItemCurrentOrderBinding.inflate(inflater, currentOrders, true).apply {
                viewModel = CurrentOrderVM(order)
                root.setOnClickListener { OrderDetailsActivity.openMe(context, order) }
            }
        }
        // With no old orders the section title is hidden, and the stub list is still cleared
        // below.
        oldOrdersTitle.visibility = if (orders.oldOrders.isEmpty()) View.GONE else View.VISIBLE
        oldOrders.removeAllViews()
        orders.oldOrders.forEach { order ->
            val vm = OldOrderStubVM(oldTicketsVM, order)
            // Inflated detached, with oldOrders supplying only the layout params. The item is
            // added at the end, once its views are filled.
            val item = inflater.inflate(OldOrderStubVM.LAYOUT_ID, oldOrders, false)
            item.findViewById<TextView>(R.id.old_order_title).text = vm.getTitle()
            item.findViewById<TextView>(R.id.old_order_date).text = vm.getDate()
            TicketLayout.setPosterUrl(item.findViewById(R.id.ticket_layout), vm.getPosterUrl())
            val delete = item.findViewById<View>(R.id.bt_delete_ticket)
            // The context must be a LifecycleOwner, such as the hosting activity. The observer
            // shows or hides the delete button whenever deleteButtonVisible changes.
            vm.deleteButtonVisible.observe(context as LifecycleOwner) { delete.visibility = if (it) View.VISIBLE else View.GONE }
            delete.setOnClickListener { vm.onClickDelete(context) }
            item.setOnClickListener { vm.onClickTicket(it, context) }
            item.setOnLongClickListener(vm::onLongClickTicket)
            oldOrders.addView(item)
        }
    }
}
