/*
 * Keeps a mutable set of ints as the keys of a SparseArray, so members stay sorted and lookups use
 * a binary search. It implements the read-only Set interface and adds add, remove and clear. The
 * add, remove and containsAll overloads for IntArray, Iterable and Sequence each loop over
 * single-element calls.
 */
package com.gardenor.util.collection

import android.util.SparseArray
import androidx.core.util.keyIterator
import androidx.core.util.putAll

class SparseIntSet(capacity: Int = 0) : Set<Int> {
    /**
     * Keys are the members, and the Unit values carry no data, so membership is only key presence.
     */
    private val backingMap = SparseArray<Unit>(capacity)

    constructor(set: SparseIntSet) : this(set.size) {
        backingMap.putAll(set.backingMap)
    }

    constructor(iterable: Iterable<Int>) : this() {
        addAll(iterable)
    }

    constructor(sequence: Sequence<Int>) : this() {
        addAll(sequence)
    }

    constructor(array: IntArray) : this(array.size) {
        addAll(array)
    }

    override val size: Int get() = backingMap.size()

    /**
     * Putting an existing key only overwrites its Unit value, so duplicates never grow the set.
     */
    fun add(index: Int) = backingMap.put(index, Unit)

    fun addAll(indexes: IntArray) {
        indexes.forEach { add(it) }
    }

    fun addAll(indexes: Iterable<Int>) {
        // Another SparseIntSet is merged map to map, without iterating through boxed Ints.
        when (indexes) {
            is SparseIntSet -> backingMap.putAll(indexes.backingMap)
            else -> indexes.forEach { add(it) }
        }
    }

    fun addAll(indexes: Sequence<Int>) {
        indexes.forEach { add(it) }
    }

    /**
     * Copies this set first, so the receiver is left unchanged.
     */
    operator fun plus(indexes: Sequence<Int>) = SparseIntSet(this).apply { addAll(indexes) }

    override fun contains(index: Int) = backingMap.indexOfKey(index) >= 0

    override fun isEmpty() = backingMap.size() == 0

    fun clear() = backingMap.clear()

    fun remove(index: Int) = backingMap.remove(index)

    fun removeAll(indexes: IntArray) = indexes.forEach { remove(it) }

    fun removeAll(indexes: Iterable<Int>) = indexes.forEach { remove(it) }

    fun removeAll(indexes: Sequence<Int>) = indexes.forEach { remove(it) }

    override fun containsAll(elements: Collection<Int>) =
        elements.all { contains(it) }

    fun containsAll(elements: IntArray) =
        elements.all { contains(it) }

    fun containsAll(elements: Iterable<Int>) =
        elements.all { contains(it) }

    fun containsAll(elements: Sequence<Int>) =
        elements.all { contains(it) }

    /**
     * SparseArray keeps its keys sorted, so iteration is in ascending order.
     */
    override fun iterator(): IntIterator =
        backingMap.keyIterator()
}
