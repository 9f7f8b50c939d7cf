/*
 * Initializes the Criteo SDK and records in isInitiated whether it succeeded; bidWith reports that
 * flag so callers can tell if Criteo bidding is available.
 */
package com.gardenor.core.ads.criteo.adapters

import android.app.Application
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.criteo.publisher.model.AdUnit

internal object EasyCriteoAdapter {

    private const val TAG = "EasyCriteoAdapter"

    private var isInitiated = false

    @JvmStatic
    fun init(application: Application, criteoPublisherId: String, adUnits: List<AdUnit>, debugLogsEnabled: Boolean = false) {
        try {
            Criteo.Builder(application, criteoPublisherId)
                .adUnits(adUnits)
                .debugLogsEnabled(debugLogsEnabled)
                .init()

            // Only reached when init does not throw CriteoInitException, so a failed init leaves
            // bidWith returning false.
            isInitiated = true
        } catch (e: CriteoInitException) {
        }
    }

    @JvmStatic
    fun bidWith(): Boolean = isInitiated

}
