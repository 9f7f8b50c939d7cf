/*
 * Holds a map inside LiveDataCollection and exposes it as a MutableMap, passing reads through and
 * calling update after each put, putAll, remove and clear. These always call update, even when put
 * stores an equal value, remove finds no key or putAll gets an empty map.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.lifecycle.internal.ImmutableMutableCollection
import com.gardenor.util.lifecycle.internal.ImmutableMutableSet

class MutableLiveMap<K : Any, V : Any>(
        initValues: Map<K, V> = mutableMapOf())
    : LiveDataCollection<Map<K, V>, MutableMap<K, V>>(initValues.toMutableMap()), MutableMap<K, V> {

    /**
     * The entry, key and value views are wrapped once, around the map held at construction;
     * replace refills that same map rather than assigning a new one.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = ImmutableMutableSet(collection.entries)

    override val keys: MutableSet<K> = ImmutableMutableSet(collection.keys)

    override val values: MutableCollection<V> = ImmutableMutableCollection(collection.values)

    override fun Map<K, V>.asMutable(): MutableMap<K, V> = this as? MutableMap ?: toMutableMap()

    override val size: Int get() = collection.size

    override fun containsKey(key: K): Boolean = collection.containsKey(key)

    override fun containsValue(value: V): Boolean = collection.containsValue(value)

    override fun get(key: K): V? = collection[key]

    override fun isEmpty(): Boolean = collection.isEmpty()

    override fun clear() {
        collection.clear()
        update(collection)
    }

    override fun put(key: K, value: V): V? {
        return collection.put(key, value)
            .also { update(collection) }
    }

    override fun putAll(from: Map<out K, V>) {
        collection.putAll(from)
        update(collection)
    }

    override fun remove(key: K): V? {
        return collection.remove(key)
            .also { update(collection) }
    }

    override fun replace(collection: Map<K, V>) {
        this.collection.clear()
        this.collection.putAll(collection)
        update(this.collection)
    }

    override fun snapshot(): Map<K, V> = collection.toMap()
}

/**
 * toMap keeps the last value for a repeated key, so mutableLiveMapOf("a" to 1, "a" to 2) holds "a"
 * mapped to 2.
 */
fun <K : Any, V : Any> mutableLiveMapOf(vararg pairs: Pair<K, V>): MutableLiveMap<K, V> = MutableLiveMap(pairs.toMap())
