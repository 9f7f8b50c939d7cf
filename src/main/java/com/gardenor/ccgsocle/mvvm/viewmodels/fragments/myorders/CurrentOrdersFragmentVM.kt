/*
 * Backs the current-orders screen. It collapses the container of a dismissed advice card with a
 * height animation, and shows that advice only when the stored order list holds current orders.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class CurrentOrdersFragmentVM : BaseViewModel() {
    fun onCrossClicked(view: View) {
        (view.parent as ViewGroup).let {viewGroup ->
            ValueAnimator.ofInt(viewGroup.height, 0).apply {
                duration = 300L
                addUpdateListener {
                    viewGroup.layoutParams.height = it.animatedValue as Int
                    viewGroup.requestLayout()
                }
            }.start()
        }
    }

    fun getAdviceVisibility(context: Context): Int {
        val orderList = UserPreferences.getOrderList(context)
        // Hidden when no order list is stored or when it has no current orders.
        return if (orderList != null && !orderList.currentOrders.isEmpty()) View.VISIBLE else View.GONE
    }
}
