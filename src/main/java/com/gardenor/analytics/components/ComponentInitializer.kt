package com.gardenor.analytics.components

import android.content.Context
import androidx.startup.Initializer

/**
 * Discovers the components at start-up, once a caller's manifest lists it in androidx.startup's
 * InitializationProvider.
 */
class ComponentInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        ComponentRegistrar.discoverComponents(context)
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
