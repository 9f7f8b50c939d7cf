/*
 * Combines orders cached in UserPreferences with orders that failed to synch, and republishes the
 * combined list to ordersObservable after each write. init must run first, because it stores the
 * Application that every preferences call and broadcast uses. Each mutating method writes to
 * UserPreferences and then calls createCompleteOrderList, which rebuilds the list for
 * UserManager.user. Subclasses supply synchOrder and report outcomes with notifySuccess and
 * notifyError, which reach registered listeners as local broadcasts.
 */
package com.gardenor.ccgsocle.data

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.basesdk.data.IOrderList
import com.basesdk.data.IOrderSynchManager
import com.basesdk.data.ISynchFailedOrderList
import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser
import com.gardenor.local_sdk.model.`object`.User
import java.util.Date
import rx.subjects.BehaviorSubject

abstract class BaseOrderSynchManager : IOrderSynchManager {

    private lateinit var mContext: Application

    /**
     * A `User` instance for the 'anonymous user' (also "User with no account")
     */
    val anonymousUser: User
        get() = User.getAnonymousUserInstance()

    val userPreferences: UserPreferences
        get() = UserPreferences

    /**
     * A BehaviorSubject replays the latest list to each new subscriber, and init publishes the
     * first one.
     */
    val ordersObservable: BehaviorSubject<IOrderList> = BehaviorSubject.create()


    override fun init(context: Application) {
        mContext = context
        createCompleteOrderList()
    }

    override fun cacheAsCurrentUser(order: IOrder, user: IUser) {
        order.isOfAnonymousUser = false
        userPreferences.addOrder(mContext, order)
        createCompleteOrderList()
    }

    override abstract fun synchOrder(order: IOrder, user: IUser)

    /**
     * The write is skipped when an order with the same ccgId is already failed for this user or
     * for the anonymous user. The list is republished in both cases.
     */
    override fun addSynchFailedOrder(user: IUser, order: IOrder) {
        val failedOrderList = synchFailedOrders
        if (failedOrderList != null) {
            // already cached for this user or for the anonymous user
            if (failedOrderList.hasOrderForUser(order, user)) {
                createCompleteOrderList()
                return
            } else if (failedOrderList.hasOrderForUser(order, anonymousUser)) {
                createCompleteOrderList()
                return
            }
        }
        userPreferences.addSynchFailedOrder(mContext, user, order)
        createCompleteOrderList()
    }

    override fun removeSynchFailedOrder(user: IUser, order: IOrder) {
        userPreferences.removeSynchFailedOrder(mContext, user, order)
        createCompleteOrderList()
    }

    override fun setSynchFailedOrders(failedOrders: List<IUser>) {
        userPreferences.setSynchFailedOrderList(mContext, failedOrders)
        createCompleteOrderList()
    }

    /**
     * A null user counts as anonymous. For example, with two cached orders, failed order A for the
     * user and B for the anonymous user, a known user gets four orders and the anonymous user gets
     * three.
     */
    override fun getOrderList(user: IUser?): IOrderList {
        var user = user
        if (user == null) {
            user = anonymousUser
        }
        // add all cached orders ...
        val orderList = userPreferences.getOrderList(mContext)
        // ... and all orders that could not be synch for user and anonymous user
        val userFailedOrders = userPreferences.getSynchFailedOrderList(mContext)
        orderList.addAll(userFailedOrders.getSynchFailedOrdersForUserAndAnonymousUser(user))

        return orderList
    }

    override fun getSynchFailedOrders() = userPreferences.getSynchFailedOrderList(mContext)

    override fun cacheAsNoUser(order: IOrder) {
        order.isOfAnonymousUser = true
        addSynchFailedOrder(anonymousUser, order)  // cache order with 'no user'
    }

    /**
     * Edits the failed list in place. For each known user, upcoming orders are resent through
     * synchOrder and kept, past ones are removed, and a user left with no orders is dropped.
     * Anonymous entries are left as they are.
     */
    override fun sendSynchFailedOrders() {

        val failedOrders = synchFailedOrders

        if (failedOrders == null) {
            return
        }
        val now = Date(System.currentTimeMillis())
        // resend upcoming orders of known users, drop past ones
        val iterator = failedOrders.failedUsers.iterator()
        while (iterator.hasNext()) {
            val user = iterator.next()
            if (!user.isAnonymous) {
                val orderIterator = user.orders.iterator() as MutableIterator<IOrder>
                while (orderIterator.hasNext()) {
                    val order = orderIterator.next()
                    if (order.orderShowtime.date.after(now)) {
                        synchOrder(order, user)
                    } else {
                        orderIterator.remove()
                    }
                }
                if (user.orders.isEmpty()) {
                    iterator.remove()
                }
            }
        }
        // Saving the edited users list persists the removals and republishes the orders.
        setSynchFailedOrders(failedOrders.failedUsers)
    }

    /**
     * Listeners get synch_success with the order under order_key, or a bare synch_error.
     * registerListener subscribes to both actions.
     */
    protected fun notifySuccess(order: IOrder) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        val intent = Intent("synch_success")
        intent.putExtra("order_key", order)
        localBroadcastManager.sendBroadcast(intent)
    }

    protected fun notifyError() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        localBroadcastManager.sendBroadcast(Intent("synch_error"))
    }

    @Synchronized
    override fun registerListener(listener: IOrderSynchManager.OnOrderSynchListener?) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
        val intentFilter = IntentFilter("synch_success")
        intentFilter.addAction("synch_error")
        // The listener is registered as a BroadcastReceiver and must be unregistered with the same
        // instance. A null listener throws here, while unregisterListener ignores null.
        localBroadcastManager.registerReceiver(listener!!, intentFilter)
    }

    @Synchronized
    override fun unregisterListener(listener: IOrderSynchManager.OnOrderSynchListener?) {
        if (listener != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(mContext)
            localBroadcastManager.unregisterReceiver(listener)
        }
    }

    private fun createCompleteOrderList() {
        val user = UserManager.user
        ordersObservable.onNext(getOrderList(user))
    }


}
