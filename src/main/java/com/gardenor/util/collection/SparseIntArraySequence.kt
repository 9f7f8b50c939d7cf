/*
 * Exposes a SparseIntArray as a lazy Sequence of key/value pairs in index order, with each
 * iterator checking the array's size against a snapshot.
 */
package com.gardenor.util.collection

import android.util.SparseIntArray
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal class SparseIntArraySequence(
    private val array: SparseIntArray
) : Sequence<IntPair> {
    override fun iterator(): Iterator<IntPair> = SparseArrayIterator()

    private inner class SparseArrayIterator : Iterator<IntPair> {
        private var index = 0
        private val size = array.size()
        override fun hasNext(): Boolean = size > index
        // Arguments evaluate left to right, so keyAt and valueAt both read the current index
        // before index++ advances it: index 0 yields entry 0 and leaves index at 1.
        override fun next(): IntPair = when {
            array.size() != size -> throw ConcurrentModificationException()
            index >= size -> throw NoSuchElementException()
            else -> IntPair(array.keyAt(index), array.valueAt(index++))
        }
    }
}
