/*
 * Lazily filled cache: get returns the stored value or calls creator for a missing key, optionally
 * locking on the map around the whole lookup.
 */
package com.gardenor.util.collection

import androidx.collection.ArrayMap

class SimpleCache<K, V>(
    initialValues: Map<K, V> = emptyMap(),
    private val isSynchronized: Boolean = false,
    private val creator: (key: K) -> V
) {
    private val map = ArrayMap<K, V>().apply {
        putAll(initialValues)
    }

    operator fun get(key: K) = if (isSynchronized) {
        synchronized(map) { internalGet(key) }
    } else {
        internalGet(key)
    }

    private fun internalGet(key: K): V {
        var value = map[key]
        if (value == null) {
            value = creator(key)
            // A null result is not stored, so creator runs again on the next get for that key.
            if (value != null) {
                map[key] = value
            }
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
