package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import androidx.lifecycle.MutableLiveData
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.data.UserPreferences

/**
 * The old orders of the my-tickets tab: the one selected (whose delete button shows), and their
 * deletion.
 */
class OldTicketsVM {
    val selectedOrder = MutableLiveData<IOrder?>()

    /**
     * Removes the order from the cached orders and publishes the app's new order list.
     */
    fun deleteOrder(order: IOrder) {
        val app = BaseMainApplication.instance
        UserPreferences.removeOrder(app, order)
        selectedOrder.value = null
        app.orderSynchManager.apply { ordersObservable.onNext(getOrderList(UserManager.user)) }
    }
}
