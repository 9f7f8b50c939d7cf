/*
 * Wraps an Android SparseArray in the StateFlowCollection base so that each change is passed on
 * through update. The constructor clones its input, so later edits to the caller's array do not
 * reach this wrapper. Every mutator edits the held array in place and then hands that same
 * instance to update, while readers delegate straight to the array. copy and asMutable bind the
 * base to clone and to the array itself.
 */
package com.gardenor.util.coroutines

import android.os.Build
import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.core.util.putAll
import androidx.core.util.valueIterator
import kotlin.collections.IntIterator

class StateFlowSparseArray<T>(initValues: SparseArray<T> = SparseArray<T>()) :
    StateFlowCollection<SparseArray<T>, SparseArray<T>>(initValues.clone()), Cloneable {

    fun size(): Int = collection.size()

    @Suppress("unused")
    fun forEach(action: (key: Int, value: T) -> Boolean) {
        // Walks indices 0 until size, which SparseArray keeps in ascending key order; e.g. after
        // put(7, a) and put(3, b) the action sees key 3 first.
        collection.size().let { for (i in 0..<it) action(collection.keyAt(i), collection.valueAt(i)) }
    }

    @Suppress("unused")
    override fun SparseArray<T>.copy(): SparseArray<T> = clone()

    @Suppress("unused")
    public override fun clone(): StateFlowSparseArray<T> {
        // The constructor clones this array again, so the new wrapper gets its own SparseArray
        // while the values themselves are shared.
        return StateFlowSparseArray(collection)
    }

    fun get(key: Int): T? {
        return collection[key]
    }

    @Suppress("unused")
    fun containsKey(key: Int): Boolean {
        return collection.indexOfKey(key) >= 0
    }

    @Suppress("unused")
    fun containsValue(value: T): Boolean {
        // SparseArray.indexOfValue compares with == by reference rather than equals, so an equal
        // but distinct object is not found.
        return collection.indexOfValue(value) >= 0
    }

    @Suppress("unused")
    fun get(key: Int, defaultValue: T): T {
        return collection[key, defaultValue]
    }

    @Suppress("unused")
    fun append(key: Int, value: T) {
        // append is fastest when key exceeds every existing key; otherwise SparseArray falls back
        // to an ordinary put.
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
    fun put(key: Int, value: T) {
        update(collection.apply { put(key, value) })
    }

    @Suppress("unused")
    fun putAll(other: SparseArray<T>) {
        update(collection.apply { putAll(other) })
    }

    @Suppress("unused")
    fun remove(key: Int) {
        update(collection.apply { remove(key) })
    }

    @Suppress("unused")
    fun removeAt(index: Int) {
        update(collection.apply { removeAt(index) })
    }

    @Suppress("unused")
    fun removeAtRange(index: Int, size: Int) {
        // Removes size entries starting at position index, e.g. on keys 1, 4, 9, 12
        // removeAtRange(1, 2) drops 4 and 9.
        update(collection.apply { removeAtRange(index, size) })
    }

    override fun replace(collection: SparseArray<T>) {
        // clear runs first, so afterwards the held array has exactly the argument's entries, and
        // the same instance is passed to update.
        update(this.collection.apply { clear(); putAll(collection) })
    }

    @Suppress("unused")
    fun setValueAt(index: Int, value: T) {
        update(collection.apply { setValueAt(index, value) })
    }

    val isEmpty
        get() = collection.size() == 0

    @Suppress("unused")
    val isNotEmpty
        get() = collection.size() != 0

    @Suppress("unused")
    operator fun set(key: Int, value: T) {
        put(key, value)
    }

    @Suppress("unused")
    fun keyAt(index: Int): Int {
        return collection.keyAt(index)
    }

    @Suppress("unused")
    fun valueAt(index: Int): T {
        return collection.valueAt(index)
    }

    @Suppress("unused")
    fun indexOfKey(key: Int): Int {
        // A negative result means the key is absent.
        return collection.indexOfKey(key)
    }

    @Suppress("unused")
    fun indexOfValue(value: T): Int {
        return collection.indexOfValue(value)
    }

    @Suppress("unused")
    fun contains(element: Int): Boolean {
        // SparseArray.contains only exists from API 30 on
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            collection.contains(element)
        } else {
            collection.indexOfKey(element) >= 0
        }
    }

    @Suppress("unused")
    fun keyIterator(): IntIterator = collection.keyIterator()

    @Suppress("unused")
    fun valueIterator(): Iterator<T> = collection.valueIterator()

    @Suppress("unused")
    override fun toString(): String {
        return collection.toString()
    }

    override fun SparseArray<T>.asMutable(): SparseArray<T> = this
}
