/*
 * Exposes a SparseArray as a lazy Sequence of IntObjectPair entries built from each key and value
 * in index order.
 */
package com.gardenor.util.collection

import android.util.SparseArray
import java.util.ConcurrentModificationException

internal class SparseArraySequence<T>(private val array: SparseArray<T>) : Sequence<IntObjectPair<T>> {
    override fun iterator(): Iterator<IntObjectPair<T>> = SparseArrayIterator()

    // Read-only iterator that fails if the array size changes while iterating
    private inner class SparseArrayIterator : Iterator<IntObjectPair<T>> {
        private val size = array.size()
        private var index = 0

        override fun hasNext() = size > index

        override fun next(): IntObjectPair<T> {
            // Only sizes are compared, so replacing a value at an existing key does not throw;
            // hasNext still uses the snapshot size.
            if (array.size() != size)
                throw ConcurrentModificationException()
            if (index >= size)
                throw NoSuchElementException()
            val res = IntObjectPair(array.keyAt(index), array.valueAt(index))
            index++
            return res
        }
    }
}
