/*
 * Keeps one process-wide map of analytics components keyed by name, filled once from manifest
 * meta-data or by direct adds. discoverComponents reads the meta-data of
 * ComponentDiscoveryService, creates each listed class and stores it by name. initComponents then
 * calls init on whatever the map holds, so discovery and adds need to happen before it. Lookups go
 * by name or by type.
 */
package com.gardenor.analytics.components

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.gardenor.analytics.R

internal object ComponentRegistrar {

    private var isDiscovered = false
    @PublishedApi
    internal val componentsByName: MutableMap<String, Component> = mutableMapOf()
    /**
     * A lazy view over the map's values, so each iteration also sees components added after this
     * field was built.
     */
    private val components: Sequence<Component> = componentsByName.values.asSequence()

    val allComponents get() = components

    /**
     * Instantiates every class declared in the discovery service meta-data
     * whose value matches the component key.
     */
    @Synchronized
    fun discoverComponents(context: Context) {
        // The flag makes repeat calls do nothing, and @Synchronized stops two threads from both
        // running discovery.
        if (!isDiscovered) {
            val metaData: Bundle = context.packageManager.getServiceInfo(
                    ComponentName(context, ComponentDiscoveryService::class.java),
                    PackageManager.GET_META_DATA).metaData
            val componentKey: String = context.getString(R.string.core_analytics_component_key)
            metaData.keySet().asSequence()
                    .map { it to metaData.getString(it) }
                    .filter { it.second == componentKey }
                    .map { Class.forName(it.first).newInstance() as Component }
                    .onEach(context.onComponentCreated())
                    .forEach { componentsByName[it.name] = it }
            isDiscovered = true
        }
    }

    fun addComponent(component: Component) {
        componentsByName[component.name] = component
    }

    fun initComponents(context: Context) {
        componentsByName.values.forEach { it.init(context) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <C : Component> getComponent(name: String): C {
        return componentsByName[name] as C
    }

    inline fun <reified C : Component> getComponents(): Sequence<C> {
        return allComponents
                .filterIsInstance<C>()
    }
}
