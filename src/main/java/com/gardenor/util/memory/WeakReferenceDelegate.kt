package com.gardenor.util.memory

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class WeakReferenceDelegate<T>(initValue: T? = null) : ReadWriteProperty<Any?, T?> {
    private var ref = initValue?.let { WeakReference(it) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return ref?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref?.clear()
        ref = value?.let { WeakReference(value) }
    }
}

/**
 * A property that holds this value weakly: it reads null once the value is collected.
 */
fun <T : Any> T?.weakRef(): ReadWriteProperty<Any?, T?> = WeakReferenceDelegate(this)
