/*
 * Describes a network state; the no-argument default, shared as NO_NETWORK, is unconnected with
 * type 3.
 */
package com.gardenor.util.network

data class NetworkInfo(
    val networkType: Int = 3,
    val specificNetworkType: String? = null,
    val networkName: String? = null,
    val connected: Boolean = false
) {
    companion object {
        val NO_NETWORK = NetworkInfo()
    }
}
