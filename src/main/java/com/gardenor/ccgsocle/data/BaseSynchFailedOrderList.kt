package com.gardenor.ccgsocle.data

import com.basesdk.data.ISynchFailedOrderList
import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser
import com.gardenor.local_sdk.model.`object`.User

/**
 * Failed orders are grouped per user. Users are matched by id and orders by ccgId, and a user
 * entry is dropped once its last order is removed.
 */
abstract class BaseSynchFailedOrderList(private val users: MutableList<User> = ArrayList()) : ISynchFailedOrderList {

    private val anonymousUser: User
        get() = User.getAnonymousUserInstance()

    private fun getUserInstance(user: IUser): User = User(user)

    /**
     * @param user the user for which we want the orders that could not be synched
     * @return all orders that could not be synched yet for the user
     */
    override fun getSynchFailedOrdersForUser(user: IUser?): MutableList<IOrder> {

        if (user == null) {
            return ArrayList()
        } else {
            for (failedUser in users) {
                if (user.id == failedUser.id) {
                    // A copy, so that adding to the result leaves the stored list as it is.
                    return ArrayList(failedUser.orders)
                }
            }
        }
        return ArrayList()
    }

    /**
     * @return all orders that could not be synched for `user` and for the anonymous user
     */
    override fun getSynchFailedOrdersForUserAndAnonymousUser(user: IUser?): List<IOrder> {
        // A null user yields only the anonymous orders. For a known user, the anonymous orders are
        // appended after the user's own.
        if (user == null) {
            return getSynchFailedOrdersForUser(anonymousUser)
        } else if (user.isAnonymous) {
            return getSynchFailedOrdersForUser(user)
        } else {
            val orders = getSynchFailedOrdersForUser(user)
            orders.addAll(getSynchFailedOrdersForUser(anonymousUser))
            return orders
        }
    }

    override fun hasOrderForUser(order: IOrder, user: IUser): Boolean {
        val failedOrders = getSynchFailedOrdersForUser(user)
        for (failedOrder in failedOrders) {
            if (failedOrder.ccgId == order.ccgId) {
                return true
            }
        }
        return false
    }

    /**
     * The order is added unless one with the same ccgId is already stored for that user. An
     * unknown user gets a new entry, and that entry is a copy of the shared anonymous instance when
     * the user is anonymous.
     */
    override fun put(user: IUser, order: IOrder) {
        var notExistingUser = true
        for (usr in users) {
            if (user.id == usr.id) {
                var orderNotAlreadyStored = true
                for (storedOrder in usr.orders) {
                    if (storedOrder.ccgId == order.ccgId) {
                        orderNotAlreadyStored = false
                    }
                }
                if (orderNotAlreadyStored) {
                    usr.orders.add(order)
                }
                notExistingUser = false
            }
        }
        if (notExistingUser) {
            val newUser: User = if (user.isAnonymous)
                getUserInstance(anonymousUser)
            else
                getUserInstance(user)
            newUser.orders.add(order)
            users.add(newUser)
        }
    }


    override fun remove(user: IUser, order: IOrder) {
        var usr: User
        val userIterator = users.iterator()
        while (userIterator.hasNext()) {
            usr = userIterator.next()
            if (user.id == usr.id) {
                val orderIterator = usr.orders.iterator()
                while (orderIterator.hasNext()) {
                    if (orderIterator.next().ccgId == order.ccgId) {
                        orderIterator.remove()
                    }
                }
                if (usr.orders.isEmpty()) {
                    userIterator.remove()
                }
            }
        }
    }

    /**
     * This exposes the backing list, so removals made through it change this object.
     */
    override fun getFailedUsers(): List<IUser> = users
}
