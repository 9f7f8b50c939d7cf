package com.gardenor.analytics.components

import android.content.Context

/**
 * An analytics component, named in the meta-data of [ComponentDiscoveryService] and created by
 * [ComponentRegistrar] through its no-arg constructor.
 */
interface Component {
    val name: String
    fun init(context: Context)
}

/**
 * Initialises each component as it is created.
 */
internal fun Context.onComponentCreated(): (Component) -> Unit = { it.init(this) }
