/*
 * Single-method callback receiving a NetworkInfo; Kotlin lambdas can implement it.
 */
package com.gardenor.util.network

fun interface OnNetworkInfoChangedListener {
    fun onNetworkInfoChanged(info: NetworkInfo)
}
