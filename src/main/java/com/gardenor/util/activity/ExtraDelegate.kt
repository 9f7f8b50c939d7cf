/*
 * Property delegate that reads an Activity intent extra keyed by the given name, or else by the
 * property name, with an unchecked cast to T.
 */
package com.gardenor.util.activity

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class ExtraDelegate<out T>(private val name: String? = null) : ReadOnlyProperty<Activity, T> {

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return (thisRef.intent?.extras?.get(name ?: property.name)) as T
    }

}
