/*
 * Tests the application's order synch manager: caching orders with or without a user, recording
 * orders whose synch failed, resending them, and reading the failed-order list. Each order is
 * built from minimal JSON holding only an id and a showtime start one day after or before the
 * current clock, which decides whether it counts as current or old. The API server rule answers
 * the resend, and a registered listener collects the broadcasts that report each result.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import android.content.Intent
import com.basesdk.data.IOrderSynchManager
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.ApiServerRule
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.User
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OrderSynchTest {
    @get:Rule
    val apiServer = ApiServerRule()

    /**
     * A getter, so every read returns the manager of the application Robolectric created for the
     * running test.
     */
    private val manager get() = (RuntimeEnvironment.getApplication() as BaseMainApplication).orderSynchManager
    private val future = System.currentTimeMillis() + 86_400_000
    private val past = System.currentTimeMillis() - 86_400_000
    private val anonymous = User.getAnonymousUserInstance()

    /**
     * Gson fills only ccgId and orderShowtime.startDate, and every other field keeps the default
     * that Gson leaves.
     */
    private fun order(id: String, start: Long) =
        Gson().fromJson("""{"ccgId":"$id","orderShowtime":{"startDate":$start}}""", Order::class.java)

    private fun ids(orders: Collection<IOrder>) = orders.map { it.ccgId }

    @Test
    fun cachedAndFailedOrdersShowInTheMergedList() {
        val ann = User("U1")
        // The current user is set first so that orders cached and failed for U1 appear in the
        // merged list.
        UserManager.user = ann
        manager.cacheAsCurrentUser(order("C1", future), ann)
        manager.cacheAsCurrentUser(order("C0", past), ann)
        manager.cacheAsNoUser(order("C2", future))
        manager.addSynchFailedOrder(ann, order("C3", future))
        // C3 is added twice for the same user, but the later assertions list it once, so the
        // failed list does not duplicate an id.
        manager.addSynchFailedOrder(ann, order("C3", future))
        manager.addSynchFailedOrder(ann, order("C2", future))

        // The merged current list holds C1, then the failed C3, then C2 just once, even though C2
        // is both cached without a user and failed. C0 is absent because its showtime lies a day
        // in the past.
        assertEquals(listOf("C1", "C3", "C2"), ids(manager.ordersObservable.value.currentOrders))
        assertEquals(listOf("C3"), ids(manager.getSynchFailedOrders().getSynchFailedOrdersForUser(ann)))
        // C2 was cached without a user, so its failure is listed under the anonymous user and not
        // under U1.
        assertEquals(listOf("C2"), ids(manager.getSynchFailedOrders().getSynchFailedOrdersForUser(anonymous)))
    }

    @Test
    fun failedOrdersAreResentOrDroppedAndListenersHearTheAnswer() {
        val heard = mutableListOf<Intent>()
        manager.registerListener(object : IOrderSynchManager.OnOrderSynchListener() {
            override fun onReceive(context: Context, intent: Intent) {
                heard += intent
            }
        })
        val ann = User("U1")
        manager.addSynchFailedOrder(ann, order("C1", future))
        manager.addSynchFailedOrder(ann, order("C2", past))
        manager.addSynchFailedOrder(User("U2"), order("C3", past))
        manager.addSynchFailedOrder(User("X9"), order("C4", future))
        manager.sendSynchFailedOrders()
        // Right after the call U2 is gone, because its only failed order is in the past. U1 and X9
        // stay listed while their future orders wait for an answer.
        assertEquals(listOf("U1", "X9"), manager.getSynchFailedOrders().failedUsers.map { it.id })

        // Answers arrive asynchronously, so the test idles until two broadcasts arrive, one for
        // each future order sent (C1 and C4).
        idleUntil { heard.size == 2 }
        val success = heard.single { it.action == "synch_success" }
        assertEquals("C1", (success.getSerializableExtra("order_key") as IOrder).ccgId)
        assertEquals(1, heard.count { it.action == "synch_error" })
        // C1's success removes U1 from the failed users and puts C1 in U1's current orders, while
        // X9 stays listed after its error.
        assertEquals(listOf("X9"), manager.getSynchFailedOrders().failedUsers.map { it.id })
        assertEquals(listOf("C1"), ids(manager.getOrderList(ann).currentOrders))
    }

    @Test
    fun failedListGettersLeaveStoredOrdersAndTheAnonymousUserAlone() {
        val ann = User("U1")
        val list = SynchFailedOrderList()
        list.put(ann, order("C1", future))
        list.put(anonymous, order("C2", future))
        assertEquals(listOf("C1", "C2"), ids(list.getSynchFailedOrdersForUserAndAnonymousUser(ann)))
        // A second call gives the same result, so the combined getter neither removes nor moves
        // entries.
        assertEquals(listOf("C1", "C2"), ids(list.getSynchFailedOrdersForUserAndAnonymousUser(ann)))
        assertEquals(listOf("C1"), ids(list.getSynchFailedOrdersForUser(ann)))

        val other = SynchFailedOrderList()
        other.put(anonymous, order("C3", future))
        assertEquals(listOf("C3"), ids(other.getSynchFailedOrdersForUser(anonymous)))
        // Reading the anonymous user's failed orders leaves that shared instance's own order list
        // empty.
        assertEquals(listOf<String>(), ids(anonymous.orders))
    }
}
