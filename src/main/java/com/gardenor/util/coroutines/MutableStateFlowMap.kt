/*
 * Exposes a mutable map whose reads go to the backing map held by StateFlowCollection and whose
 * writes change that map and then pass it to update. Snapshots are taken with toMap, and entries,
 * keys and values wrap views of the backing map. Unlike the set variant, put, remove and clear
 * call update whether or not anything changed.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.lifecycle.internal.ImmutableMutableCollection
import com.gardenor.util.lifecycle.internal.ImmutableMutableSet

class MutableStateFlowMap<K, V>(initValues: Map<K, V> = mutableMapOf()) :
    StateFlowCollection<Map<K, V>, MutableMap<K, V>>(initValues.toMutableMap()),
    MutableMap<K, V> {

    override fun MutableMap<K, V>.copy(): Map<K, V> = toMap()

    /**
     * A map that is already mutable is cast and used as is, not copied; any other map is copied.
     */
    override fun Map<K, V>.asMutable(): MutableMap<K, V> =
        this as? MutableMap<K, V> ?: toMutableMap()

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> =
        ImmutableMutableSet(collection.entries)

    override val keys: MutableSet<K> =
        ImmutableMutableSet(collection.keys)

    override val size: Int
        get() = collection.size

    override val values: MutableCollection<V> =
        ImmutableMutableCollection(collection.values)

    override fun containsKey(key: K): Boolean {
        return collection.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return collection.containsValue(value)
    }

    override fun get(key: K): V? {
        return collection[key]
    }

    override fun isEmpty(): Boolean {
        return collection.isEmpty()
    }

    override fun clear() {
        val collection = collection
        collection.clear()
        update(collection)
    }

    override fun put(key: K, value: V): V? {
        // Reads the property once, so the instance changed here is the same one passed to update.
        val collection = collection
        return collection.put(key, value).also { update(collection) }
    }

    override fun putAll(from: Map<out K, V>) {
        val collection = collection
        collection.putAll(from)
        update(collection)
    }

    override fun remove(key: K): V? {
        val collection = collection
        return collection.remove(key).also { update(collection) }
    }

    /**
     * The parameter shadows the property, hence this.collection. The same backing instance is
     * cleared and refilled, so the views taken from it at construction still match it; {a=1}
     * replaced with {b=2} becomes {b=2}.
     */
    override fun replace(collection: Map<K, V>) {
        val modifiableCollection = this.collection
        modifiableCollection.clear()
        modifiableCollection.putAll(collection)
        update(modifiableCollection)
    }
}
