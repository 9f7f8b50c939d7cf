/*
 * Exposes a SparseBooleanArray as a lazy Sequence of key/value pairs in index order. Each iterator
 * snapshots the size, and next() throws if the array's size has since changed.
 */
package com.gardenor.util.collection

import android.util.SparseBooleanArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseBooleanArraySequence(
    private val array: SparseBooleanArray
) : Sequence<IntBooleanPair> {
    override fun iterator(): Iterator<IntBooleanPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntBooleanPair> {
        private var index = 0
        private val size = array.size()
        override fun hasNext(): Boolean = size > index
        override fun next(): IntBooleanPair = when {
            // Only size changes are detected, so replacing a value or removing one key and adding
            // another goes unnoticed.
            array.size() != size -> throw ConcurrentModificationException()
            index >= size -> throw NoSuchElementException()
            else -> IntBooleanPair(array.keyAt(index), array.valueAt(index++))
        }
    }
}
