/*
 * Lets androidx.startup call ConnectivityHelper.get with the startup context when the app
 * launches, with no other initializer ordered before it.
 */
package com.gardenor.util.network

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.gardenor.util.network.internal.ConnectivityHelper

/**
 * Initializes [ConnectivityHelper]
 *
 * See also [androidx.startup.Initializer] doc.
 */
@Keep
class ConnectivityInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        ConnectivityHelper.get(context)
    }

    /**
     * An empty list means startup needs no other initializer to run first.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
