package com.gardenor.util.network.internal

import android.annotation.TargetApi
import android.content.Context
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build

/**
 * From API 31 the Wi-Fi details come with the network's capabilities.
 */
@TargetApi(Build.VERSION_CODES.S)
internal class ConnectivityHelper31(context: Context) : ConnectivityHelper24(context) {
    override fun NetworkCapabilities.getWifiName(): String? =
        (transportInfo as? WifiInfo)?.ssid?.removeSurrounding("\"")
}
