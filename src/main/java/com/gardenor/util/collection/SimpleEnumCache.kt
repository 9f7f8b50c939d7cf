/*
 * Lazy cache like SimpleCache but backed by an EnumMap for clazz, with optional locking on the map
 * around each get.
 */
package com.gardenor.util.collection

import java.util.EnumMap

class SimpleEnumCache<K : Enum<K>, V>(
    clazz: Class<K>,
    initialValues: EnumMap<K, V> = EnumMap(clazz),
    private val isSynchronized: Boolean = false,
    private val creator: (key: K) -> V
) {
    private val map = EnumMap<K, V>(clazz).apply {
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
            // The result is stored whatever it is; a stored null still reads back as null, so
            // creator runs again for that key.
            map[key] = value
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
