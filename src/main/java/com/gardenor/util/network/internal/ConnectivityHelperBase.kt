/*
 * Gives ConnectivityHelper subclasses a wifiName read from the system WifiManager's connection
 * info, with surrounding quotes stripped. It is null when the service or the SSID is null.
 */
package com.gardenor.util.network.internal

import android.content.Context
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat

internal abstract class ConnectivityHelperBase(context: Context) : ConnectivityHelper(context) {

    private val wifiManager = ContextCompat.getSystemService(appContext, WifiManager::class.java)

    /**
     * The SSID of the connected Wi-Fi, without its quotes.
     */
    @Suppress("DEPRECATION")
    protected val wifiName: String?
        get() = wifiManager?.connectionInfo?.ssid?.removeSurrounding("\"")
}
