/*
 * Gives a SparseBooleanArray the same StateFlowCollection wrapping: the constructor clones its
 * input, each mutator edits the held array in place and passes it to update, and copy and
 * asMutable bind the base to clone and to the array itself.
 */
package com.gardenor.util.coroutines

import android.util.SparseBooleanArray
import androidx.core.util.keyIterator
import androidx.core.util.putAll
import androidx.core.util.valueIterator
import kotlin.collections.BooleanIterator
import kotlin.collections.IntIterator

class StateFlowSparseBooleanArray(initValues: SparseBooleanArray = SparseBooleanArray()) :
    StateFlowCollection<SparseBooleanArray, SparseBooleanArray>(initValues.clone()), Cloneable {

    fun size(): Int = collection.size()

    @Suppress("unused")
    fun forEach(action: (key: Int, value: Boolean) -> Boolean) {
        // Walks indices 0 until size in ascending key order.
        collection.size().let { for (i in 0..<it) action(collection.keyAt(i), collection.valueAt(i)) }
    }

    @Suppress("unused")
    fun contains(key: Int): Boolean {
        return collection.indexOfKey(key) >= 0
    }

    @Suppress("unused")
    override fun SparseBooleanArray.copy(): SparseBooleanArray = clone()

    @Suppress("unused")
    public override fun clone(): StateFlowSparseBooleanArray {
        // The constructor clones the held array, so changes through the returned wrapper stay
        // separate from this one.
        return StateFlowSparseBooleanArray(collection)
    }

    fun get(key: Int): Boolean {
        // An absent key yields false, so this cannot tell a missing key from a stored false; use
        // containsKey for that.
        return collection[key]
    }

    @Suppress("unused")
    fun containsKey(key: Int): Boolean {
        return collection.indexOfKey(key) >= 0
    }

    @Suppress("unused")
    fun containsValue(value: Boolean): Boolean {
        // Linear scan that is true if any key maps to value.
        return collection.indexOfValue(value) >= 0
    }

    @Suppress("unused")
    fun get(key: Int, defaultValue: Boolean): Boolean {
        return collection[key, defaultValue]
    }

    @Suppress("unused")
    fun append(key: Int, value: Boolean) {
        // Fast path when key is above all existing keys; otherwise behaves like put.
        update(collection.apply { append(key, value) })
    }

    @Suppress("unused")
    fun clear() {
        update(collection.apply { clear() })
    }

    @Suppress("unused")
    fun delete(key: Int) {
        update(collection.apply { delete(key) })
    }

    @Suppress("unused")
    fun put(key: Int, value: Boolean) {
        update(collection.apply { put(key, value) })
    }

    @Suppress("unused")
    fun putAll(other: SparseBooleanArray) {
        update(collection.apply { putAll(other) })
    }

    @Suppress("unused")
    fun removeAt(index: Int) {
        // index is a position in key order, not a key; e.g. with keys 2 and 5, removeAt(1) removes
        // key 5.
        update(collection.apply { removeAt(index) })
    }

    override fun replace(collection: SparseBooleanArray) {
        // Clearing first drops keys absent from the argument before its entries are copied in.
        update(this.collection.apply { clear(); putAll(collection) })
    }

    @Suppress("unused")
    fun setValueAt(index: Int, value: Boolean) {
        update(collection.apply { setValueAt(index, value) })
    }

    val isEmpty
        get() = collection.size() == 0

    @Suppress("unused")
    val isNotEmpty
        get() = collection.size() != 0

    @Suppress("unused")
    operator fun set(key: Int, value: Boolean) {
        put(key, value)
    }

    @Suppress("unused")
    fun keyAt(index: Int): Int {
        return collection.keyAt(index)
    }

    @Suppress("unused")
    fun valueAt(index: Int): Boolean {
        return collection.valueAt(index)
    }

    @Suppress("unused")
    fun indexOfKey(key: Int): Int {
        // Negative when the key is not present.
        return collection.indexOfKey(key)
    }

    @Suppress("unused")
    fun indexOfValue(value: Boolean): Int {
        return collection.indexOfValue(value)
    }

    @Suppress("unused")
    fun keyIterator(): IntIterator = collection.keyIterator()

    /**
     * Yields values in ascending key order without boxing.
     */
    @Suppress("unused")
    fun valueIterator(): BooleanIterator = collection.valueIterator()

    @Suppress("unused")
    override fun toString(): String {
        return collection.toString()
    }

    override fun SparseBooleanArray.asMutable(): SparseBooleanArray = this
}
