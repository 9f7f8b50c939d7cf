/*
 * Fixes BaseSynchFailedOrderList to the local User type. With no argument it starts from an empty
 * list.
 */
package com.gardenor.ccgsocle.data

import com.gardenor.local_sdk.model.`object`.User

class SynchFailedOrderList(users: MutableList<User> = ArrayList()) : BaseSynchFailedOrderList(users)
