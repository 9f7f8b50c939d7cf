/*
 * Handles connectivity before API 24 by reading the platform's android.net.NetworkInfo from
 * CONNECTIVITY_ACTION broadcasts and mapping it to the library's NetworkInfo. The library type is
 * fully qualified because the import of android.net.NetworkInfo takes the short name.
 */
package com.gardenor.util.network.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

internal class ConnectivityHelperLegacy(context: Context) : ConnectivityHelperBase(context) {

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without the extra gives null, which is reported as NO_NETWORK.
            val networkInfo = intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
            setNetworkInfo(networkInfo.toNetworkInfo())
        }
    }

    init {
        connectivityManager?.run {
            // The initial state is set before the receiver is registered on the application
            // context, so a snapshot exists even before the first broadcast.
            setNetworkInfo(activeNetworkInfo.toNetworkInfo())
            appContext.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override val networkType: Int?
        get() = telephonyManager?.networkType

    /**
     * The connected flag comes straight from the platform's isConnected, with no separate
     * validation check.
     */
    private fun NetworkInfo?.toNetworkInfo(): com.gardenor.util.network.NetworkInfo = when {
        this == null -> com.gardenor.util.network.NetworkInfo.NO_NETWORK
        type == ConnectivityManager.TYPE_MOBILE -> {
            com.gardenor.util.network.NetworkInfo(
                type,
                networkClass,
                operatorName,
                isConnected
            )
        }

        type == ConnectivityManager.TYPE_WIFI -> {
            com.gardenor.util.network.NetworkInfo(
                type,
                null,
                wifiName,
                isConnected
            )
        }

        else -> com.gardenor.util.network.NetworkInfo(2, null, null, isConnected)
    }
}
