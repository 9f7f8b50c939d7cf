// Stand-in for Google Play services' GoogleApiClient (play-services-base), whose host, Play services, isn't here:
// a client connects on the main thread's next turn, when every API it was given is available on this device.
package com.google.android.gms.common.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

/** An API of Play services, available or not on a device. */
fun interface Api {
    fun isAvailable(context: Context): Boolean
}

class GoogleApiClient private constructor(
    val context: Context,
    private val apis: List<Api>,
    private val callbacks: List<ConnectionCallbacks>,
    private val failedListeners: List<OnConnectionFailedListener>
) {
    var isConnected = false
        private set

    fun connect() {
        Handler(Looper.getMainLooper()).post {
            isConnected = apis.all { it.isAvailable(context) }
            if (isConnected) callbacks.forEach { it.onConnected(null) } else failedListeners.forEach { it.onConnectionFailed() }
        }
    }

    fun disconnect() {
        isConnected = false
    }

    class Builder(private val context: Context) {
        private val apis = mutableListOf<Api>()
        private val callbacks = mutableListOf<ConnectionCallbacks>()
        private val failedListeners = mutableListOf<OnConnectionFailedListener>()

        fun addApi(api: Api) = apply { apis += api }
        fun addConnectionCallbacks(callback: ConnectionCallbacks) = apply { callbacks += callback }
        fun addOnConnectionFailedListener(listener: OnConnectionFailedListener) = apply { failedListeners += listener }
        fun build() = GoogleApiClient(context, apis, callbacks, failedListeners)
    }

    interface ConnectionCallbacks {
        fun onConnected(bundle: Bundle?)
        fun onConnectionSuspended(cause: Int)
    }

    fun interface OnConnectionFailedListener {
        fun onConnectionFailed()
    }
}
