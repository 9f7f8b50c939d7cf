package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser

/**
 * A user of the API with the orders stored for it. The anonymous user stands for orders made
 * without an account.
 */
class User(private val id: String = "", private val anonymous: Boolean = false) : IUser {
    val email: String? = null
    val name: String? = null
    val points: Int = 0
    private val orders: MutableList<Order> = ArrayList()

    /**
     * The same user, with no orders yet.
     */
    constructor(user: IUser) : this(user.id, user.isAnonymous)

    override fun getId() = id
    override fun isAnonymous() = anonymous
    @Suppress("UNCHECKED_CAST")
    override fun getOrders() = orders as MutableList<IOrder>

    companion object {
        private val anonymousUser = User("anonymous", true)

        @JvmStatic
        fun getAnonymousUserInstance() = anonymousUser
    }
}
