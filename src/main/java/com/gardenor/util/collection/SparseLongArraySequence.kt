/*
 * Exposes a SparseLongArray as a lazy Sequence of key/value pairs in index order, with each
 * iterator checking the array's size against a snapshot.
 */
package com.gardenor.util.collection

import android.util.SparseLongArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseLongArraySequence(
    private val array: SparseLongArray
) : Sequence<IntLongPair> {
    override fun iterator(): Iterator<IntLongPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntLongPair> {
        private var index = 0
        private val size = array.size()
        // Answers from the cached size, so a changed array is only reported once next() is called.
        override fun hasNext(): Boolean = size > index
        override fun next(): IntLongPair = when {
            array.size() != size -> throw ConcurrentModificationException()
            index >= size -> throw NoSuchElementException()
            else -> IntLongPair(array.keyAt(index), array.valueAt(index++))
        }
    }
}
