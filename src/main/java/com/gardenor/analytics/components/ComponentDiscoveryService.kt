package com.gardenor.analytics.components

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Never started: the caller's manifest names its components in this service's meta-data, each
 * with the value of R.string.core_analytics_component_key.
 */
class ComponentDiscoveryService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
