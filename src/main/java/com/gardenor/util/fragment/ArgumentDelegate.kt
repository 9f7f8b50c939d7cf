package com.gardenor.util.fragment

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate to avoid boiler plate to get [Fragment] arguments.
 *
 * @param name Name to be used for Bundle. Can be null, in which case property's name will be used.
 */
private class ArgumentDelegate<T>(
        private val name: String? = null
) : ReadOnlyProperty<Fragment, T> {

    /**
     * Missing arguments or a missing key yield null even when T is non-null, and the unchecked
     * cast lets a wrong type through to where the value is used.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return thisRef.arguments?.get(name ?: property.name) as T
    }
}
