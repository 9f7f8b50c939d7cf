/*
 * Gives a SparseBooleanArray the same LiveData wrapping that LiveSparseArray gives a SparseArray.
 * The constructor keeps a clone of the given array. Each mutator goes through doAndUpdate, so
 * every change is set on the main thread or posted from others. Reads query the backing array
 * directly.
 */
package com.gardenor.util.lifecycle

import android.util.SparseBooleanArray
import androidx.core.util.putAll

/**
 * Counterpart of [LiveSparseArray] backed by a [SparseBooleanArray].
 */
class LiveSparseBooleanArray(initValues: SparseBooleanArray = SparseBooleanArray()) :
        LiveDataCollection<SparseBooleanArray, SparseBooleanArray>(initValues.clone()), Cloneable {

    /**
     * Walks indices from 0 to size - 1, which follows ascending key order.
     */
    fun forEach(action: (Int, Boolean) -> Boolean) {
        with(collection) {
            for (i in 0 until size()) {
                action(keyAt(i), valueAt(i))
            }
        }
    }

    fun size(): Int = collection.size()

    operator fun contains(key: Int) = collection.indexOfKey(key) >= 0

    public override fun clone() = LiveSparseBooleanArray(collection)

    /**
     * A missing key yields false, so a false result cannot tell absence from a stored false; use
     * contains for that.
     */
    operator fun get(key: Int) = collection.get(key)

    fun append(key: Int, value: Boolean) {
        doAndUpdate { append(key, value) }
    }

    fun clear() {
        doAndUpdate { clear() }
    }

    fun delete(key: Int) {
        doAndUpdate { delete(key) }
    }

    fun put(key: Int, value: Boolean) {
        doAndUpdate { put(key, value) }
    }

    fun putAll(other: SparseBooleanArray) {
        doAndUpdate { putAll(other) }
    }

    fun removeAt(index: Int) {
        doAndUpdate { removeAt(index) }
    }

    /**
     * Clears and refills the backing array in place so observers keep the same instance, then
     * publishes once.
     */
    override fun replace(collection: SparseBooleanArray) {
        with(this.collection) {
            clear()
            putAll(collection)
        }
        update(this.collection)
    }

    fun setValueAt(key: Int, value: Boolean) {
        doAndUpdate { setValueAt(key, value) }
    }

    operator fun get(key: Int, defaultValue: Boolean) = collection.get(key, defaultValue)

    fun containsKey(key: Int) = collection.indexOfKey(key) >= 0

    /**
     * Finds any key holding the value; for {1: false, 4: true}, indexOfValue(true) is 1, so
     * containsValue(true) is true.
     */
    fun containsValue(value: Boolean) = collection.indexOfValue(value) >= 0

    /**
     * Returns `true` if the map contains no key-value pairs.
     */
    val isEmpty: Boolean
        get() = size() == 0

    /**
     * Returns `true` if the map contains at least one key-value pair.
     */
    val isNotEmpty: Boolean
        get() = size() != 0

    fun set(key: Int, value: Boolean) = put(key, value)

    fun keyAt(index: Int): Int = collection.keyAt(index)

    fun valueAt(index: Int): Boolean = collection.valueAt(index)

    fun indexOfKey(key: Int): Int = collection.indexOfKey(key)

    fun indexOfValue(value: Boolean): Int = collection.indexOfValue(value)

    /**
     * Returns a clone so callers get entries that later mutations will not change.
     */
    override fun snapshot() = collection.clone()

    override fun toString() = collection.toString()

    /**
     * Identity, so observers receive the backing array itself.
     */
    override fun SparseBooleanArray.asMutable() = this
}
