/*
 * Wraps a SparseArray as LiveData so that each mutation notifies observers. The constructor stores
 * a clone of the given array, so later changes to the caller's array are not seen. Mutators run
 * through doAndUpdate, which changes that backing array and then sets or posts it. Reads query the
 * same array directly. Observers receive the backing array itself, while snapshot hands out a
 * copy.
 */
package com.gardenor.util.lifecycle

import android.util.SparseArray
import androidx.core.util.putAll

/**
 * [LiveData] backed by a [SparseArray]; every modification notifies the observers.
 *
 * This collection is not intended to be null.
 */
class LiveSparseArray<T>(initValues: SparseArray<T> = SparseArray()) :
        LiveDataCollection<SparseArray<T>, SparseArray<T>>(initValues.clone()), Cloneable {

    /**
     * Visits entries in index order, which SparseArray keeps sorted by ascending key; keys put as
     * 5 then 2 are visited 2 then 5.
     */
    fun forEach(action: (Int, T) -> Boolean) {
        with(collection) {
            for (i in 0 until size()) {
                action(keyAt(i), valueAt(i))
            }
        }
    }

    fun size(): Int = collection.size()

    /**
     * The constructor clones the passed array, so the copy starts with the same entries but shares
     * no storage with this instance, and has no observers.
     */
    public override fun clone(): LiveSparseArray<T> = LiveSparseArray(collection)

    operator fun get(key: Int): T? = collection.get(key)

    fun append(key: Int, value: T) {
        // Each mutator's action returns Unit rather than false, so doAndUpdate always publishes
        // after the change.
        doAndUpdate { append(key, value) }
    }

    fun clear() {
        doAndUpdate { clear() }
    }

    fun delete(key: Int) {
        doAndUpdate { delete(key) }
    }

    fun put(key: Int, value: T) {
        doAndUpdate { put(key, value) }
    }

    fun putAll(other: SparseArray<T>) {
        doAndUpdate { putAll(other) }
    }

    fun remove(key: Int) {
        doAndUpdate { remove(key) }
    }

    fun removeAt(index: Int) {
        doAndUpdate { removeAt(index) }
    }

    fun removeAtRange(index: Int, size: Int) {
        doAndUpdate { removeAtRange(index, size) }
    }

    /**
     * Refills the existing backing array instead of swapping it, so the instance observers already
     * received stays the one being changed; the result is published once, after both steps.
     */
    override fun replace(collection: SparseArray<T>) {
        with(this.collection) {
            clear()
            putAll(collection)
        }
        update(this.collection)
    }

    fun setValueAt(key: Int, value: T) {
        doAndUpdate { setValueAt(key, value) }
    }

    operator fun get(key: Int, defaultValue: T?): T? = collection.get(key, defaultValue)

    /**
     * indexOfKey is negative for a missing key, so any non-negative index means the key is
     * present.
     */
    operator fun contains(key: Int): Boolean = collection.indexOfKey(key) >= 0

    fun containsKey(key: Int): Boolean = collection.indexOfKey(key) >= 0

    /**
     * SparseArray.indexOfValue compares with == (identity), not equals, so an equal but distinct
     * object is not found.
     */
    fun containsValue(value: T): Boolean = collection.indexOfValue(value) >= 0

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

    fun set(key: Int, value: T) = put(key, value)

    fun keyAt(index: Int): Int = collection.keyAt(index)

    fun valueAt(index: Int): T? = collection.valueAt(index)

    fun indexOfKey(key: Int): Int = collection.indexOfKey(key)

    fun indexOfValue(value: T): Int = collection.indexOfValue(value)


    /**
     * A clone lets callers keep or iterate the entries while later mutations change the backing
     * array.
     */
    override fun snapshot() = collection.clone()

    /**
     * Identity, so update publishes the live backing array rather than a copy.
     */
    override fun SparseArray<T>.asMutable() = this

    override fun toString() = collection.toString()
}
