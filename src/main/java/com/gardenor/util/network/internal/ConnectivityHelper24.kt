/*
 * Follows the system default network through a NetworkCallback on API 24+ and turns its
 * NetworkCapabilities into NetworkInfo snapshots pushed through setNetworkInfo. lastNetwork
 * records which network the current snapshot describes, so updates and losses for any other
 * network are ignored.
 */
package com.gardenor.util.network.internal

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.gardenor.util.network.NetworkInfo

@TargetApi(Build.VERSION_CODES.N)
internal open class ConnectivityHelper24(context: Context) : ConnectivityHelperBase(context) {

    private val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Capability changes for a network other than the tracked default are dropped.
            if (network == lastNetwork) {
                setNetworkInfo(networkCapabilities.toNetworkInfo())
            }
        }

        override fun onAvailable(network: Network) {
            lastNetwork = network
            // getNetworkCapabilities can return null for a network that has just gone away, and
            // null maps to NO_NETWORK.
            setNetworkInfo(connectivityManager?.getNetworkCapabilities(network).toNetworkInfo())
        }

        override fun onUnavailable() {
            lastNetwork = null
            setNetworkInfo(NetworkInfo.NO_NETWORK)
        }

        // A network lost after the default has already switched must not clear the newer state.
        override fun onLost(network: Network) {
            if (network == lastNetwork) {
                onUnavailable()
            }
        }
    }

    /**
     * This is declared above init so its null initializer runs first; if it were moved below init,
     * the network assigned in init would be reset to null.
     */
    private var lastNetwork: Network? = null

    init {
        connectivityManager?.run {
            // State is seeded from the active network before the callback is registered, so
            // networkInfo is meaningful right after construction.
            lastNetwork = activeNetwork
            setNetworkInfo(getNetworkCapabilities(lastNetwork).toNetworkInfo())
            registerDefaultNetworkCallback(connectivityCallback)
        }
    }

    override val networkType: Int?
        get() = telephonyManager?.dataNetworkType

    /**
     * Open so that subclasses can supply the Wi-Fi name differently.
     */
    protected open fun NetworkCapabilities.getWifiName(): String? = wifiName

    /**
     * Every transport uses the same rule: connected needs both INTERNET and VALIDATED. Cellular is
     * tested before Wi-Fi, so a network reporting both transports is classed as mobile.
     */
    private fun NetworkCapabilities?.toNetworkInfo(): NetworkInfo = when {
        this == null -> NetworkInfo.NO_NETWORK
        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            val isConnected = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            NetworkInfo(ConnectivityManager.TYPE_MOBILE, networkClass, this@ConnectivityHelper24.operatorName, isConnected)
        }

        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            val isConnected = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            NetworkInfo(ConnectivityManager.TYPE_WIFI, null, getWifiName(), isConnected)
        }

        else -> {
            val isConnected = hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            NetworkInfo(2, null, null, isConnected) // Other transport
        }
    }
}
