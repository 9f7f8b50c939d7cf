/*
 * Backs one row of past orders: a tap opens the order, a long press toggles it as selected, and
 * the delete button asks for confirmation before calling OldTicketsVM.deleteOrder. Selection lives
 * in the shared OldTicketsVM.selectedOrder, so only a row whose order equals it shows its delete
 * button.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM
import com.gardenor.ccgsocle.views.ticket.TicketLayout

class OldOrderStubVM(private val globalVM: OldTicketsVM?, private val order: IOrder) : BaseOldOrderVM(globalVM, order) {
    /**
     * globalVM must be non-null when this is built, and a null selection maps to false.
     */
    val deleteButtonVisible: LiveData<Boolean> = Transformations.map(globalVM!!.selectedOrder, { it != null && it == order })
    /**
     * Starts false and is flipped by the callbacks handed to the TicketLayout shadow animations.
     */
    val shadowAccentuatedLd = MutableLiveData<Boolean>().apply { value = false }

    fun onClickTicket(view: View, context: Context) {
        CurrentOrderStubActivity.openMe(context, order, null)
    }

    // Toggles the selection of this order, showing or hiding its delete button
    fun onLongClickTicket(view: View): Boolean {
        // Both views are looked up inside the long-pressed row, so it must contain these ids.
        val ticket = view.findViewById<TicketLayout>(R.id.ticket_layout)
        val deleteButton = view.findViewById<ImageButton>(R.id.bt_delete_ticket)
        // A null value counts as unselected, so the press selects this order.
        if (deleteButtonVisible.value == true) {
            ticket.applyNormalShadowAnimated { shadowAccentuatedLd.value = false }
            // Fades the button from 1 to 0, clearing the selection only at the end so the button
            // stays shown while it fades.
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { deleteButton.alpha = 1 - it.animatedFraction }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        globalVM!!.selectedOrder.value = null
                    }
                })
                start()
            }
        } else {
            ticket.applyAccentuatedShadowAnimated { shadowAccentuatedLd.value = true }
            // Fades the button in from 0 to 1, selecting at the start so the button is visible for
            // the whole fade.
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener { deleteButton.alpha = it.animatedFraction }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        globalVM!!.selectedOrder.value = order
                    }
                })
                start()
            }
        }
        return true
    }

    /**
     * OK deletes the order, and Cancel clears the selection so the button hides.
     */
    fun onClickDelete(context: Context) {
        AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(R.string.delete_ticket)
                .setPositiveButton(R.string.ok) { _, _ -> globalVM!!.deleteOrder(order) }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    globalVM!!.selectedOrder.value = null
                    dialog.dismiss()
                }
                .show()
    }

    companion object {
        val LAYOUT_ID = R.layout.item_old_order_stub
    }
}
