package com.gardenor.analytics.components

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Never started: its manifest meta-data names the components, each with the value of
 * R.string.core_analytics_component_key.
 */
class ComponentDiscoveryService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
