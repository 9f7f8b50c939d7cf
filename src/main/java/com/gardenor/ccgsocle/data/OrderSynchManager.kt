package com.gardenor.ccgsocle.data

import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser
import com.gardenor.local_sdk.api.classic.ApiObservableCache

/**
 * Sends orders to the API server. A synched order leaves the failed list and is cached for the
 * user; one whose synch fails joins the failed list.
 */
class OrderSynchManager : BaseOrderSynchManager() {
    override fun synchOrder(order: IOrder, user: IUser) {
        ApiObservableCache.synchOrder(order, user).subscribe({
            removeSynchFailedOrder(user, order)
            cacheAsCurrentUser(order, user)
            notifySuccess(order)
        }, {
            addSynchFailedOrder(user, order)
            notifyError()
        })
    }
}
