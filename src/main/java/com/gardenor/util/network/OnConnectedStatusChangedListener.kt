/*
 * Single-method callback receiving a connected flag; Kotlin lambdas can implement it.
 */
package com.gardenor.util.network

fun interface OnConnectedStatusChangedListener {
    fun onConnectedStatusChanged(connected: Boolean)
}
