/*
 * Keeps its own copy of the orders and splits them against the clock on each call. A showtime
 * strictly after now counts as current, and one at or before now counts as old.
 */
package com.gardenor.ccgsocle.data

import com.basesdk.data.IOrderList
import com.basesdk.model.interfaces.IOrder
import java.util.Date

class OrderList(orders: List<IOrder>) : IOrderList {
    private val orders = ArrayList(orders)

    override fun addAll(orders: List<IOrder>) {
        this.orders.addAll(orders)
    }

    override fun getCurrentOrders(): Collection<IOrder> = orders.filter { it.orderShowtime.date.after(Date()) }

    override fun getOldOrders(): Collection<IOrder> = orders.filter { !it.orderShowtime.date.after(Date()) }
}
