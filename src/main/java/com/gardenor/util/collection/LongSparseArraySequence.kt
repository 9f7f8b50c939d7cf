/*
 * Exposes a LongSparseArray as a lazy Sequence of key-value pairs in index order, each iterator
 * reading keys and values by position.
 */
package com.gardenor.util.collection

import android.util.LongSparseArray
import java.util.ConcurrentModificationException

internal class LongSparseArraySequence<T>(private val array: LongSparseArray<T>) : Sequence<LongObjectPair<T>> {
    override fun iterator(): Iterator<LongObjectPair<T>> = SparseArrayIterator()

    // Read-only iterator that fails if the array size changes while iterating
    private inner class SparseArrayIterator : Iterator<LongObjectPair<T>> {
        // Size is captured once per iterator; next throws when the current size differs, while
        // hasNext keeps answering from this snapshot.
        private val size = array.size()
        private var index = 0

        override fun hasNext() = size > index

        override fun next(): LongObjectPair<T> {
            if (array.size() != size)
                throw ConcurrentModificationException()
            if (index >= size)
                throw java.util.NoSuchElementException()
            val res = LongObjectPair(array.keyAt(index), array.valueAt(index))
            index++
            return res
        }
    }
}
