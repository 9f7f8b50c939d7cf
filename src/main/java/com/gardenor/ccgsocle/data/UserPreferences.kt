package com.gardenor.ccgsocle.data

import android.content.Context
import com.basesdk.data.IOrderList
import com.basesdk.data.ISynchFailedOrderList
import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.User
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's stored data: the cached orders, the orders whose synch failed (per user), the alert
 * switches and the logout warning.
 */
object UserPreferences {
    private const val ORDERS = "orders"
    private const val FAILED_ORDERS = "synch_failed_orders"
    private val gson = Gson()

    private fun prefs(context: Context) = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    private inline fun <reified T> read(context: Context, key: String): T =
        gson.fromJson(prefs(context).getString(key, "[]"), object : TypeToken<T>() {}.type)

    private fun write(context: Context, key: String, value: Any) = prefs(context).edit().putString(key, gson.toJson(value)).apply()

    /**
     * Caches the order, in place of a cached order with the same ccgId.
     */
    fun addOrder(context: Context, order: IOrder) {
        val orders = ArrayList<IOrder>(read<ArrayList<Order>>(context, ORDERS))
        orders.removeAll { it.ccgId == order.ccgId }
        orders.add(order)
        write(context, ORDERS, orders)
    }

    fun getOrderList(context: Context): IOrderList = OrderList(read<ArrayList<Order>>(context, ORDERS))

    fun removeOrder(context: Context, order: IOrder) =
        write(context, ORDERS, read<ArrayList<Order>>(context, ORDERS).filter { it.ccgId != order.ccgId })

    fun getSynchFailedOrderList(context: Context): ISynchFailedOrderList =
        SynchFailedOrderList(read<ArrayList<User>>(context, FAILED_ORDERS))

    fun setSynchFailedOrderList(context: Context, users: List<IUser>) = write(context, FAILED_ORDERS, users)

    fun addSynchFailedOrder(context: Context, user: IUser, order: IOrder) =
        setSynchFailedOrderList(context, getSynchFailedOrderList(context).apply { put(user, order) }.failedUsers)

    fun removeSynchFailedOrder(context: Context, user: IUser, order: IOrder) =
        setSynchFailedOrderList(context, getSynchFailedOrderList(context).apply { remove(user, order) }.failedUsers)

    fun isAlertBeginingShowtime(context: Context) = prefs(context).getBoolean("alert_showtime", false)

    fun setAlertBeginingShowtime(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_showtime", on).apply()

    fun isAlertMovieOut(context: Context) = prefs(context).getBoolean("alert_movie_out", false)

    fun setAlertMovieOut(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_movie_out", on).apply()

    fun isAlertSpecialEvents(context: Context) = prefs(context).getBoolean("alert_special_events", false)

    fun setAlertSpecialEvents(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_special_events", on).apply()

    fun shouldShowLogoutWarningBeforeReservation(context: Context) = prefs(context).getBoolean("logout_warning", true)

    fun showLogoutWarningBeforeReservation(context: Context, show: Boolean) =
        prefs(context).edit().putBoolean("logout_warning", show).apply()
}
