/*
 * Delegates reading and moving to the wrapped list iterator, while add, remove and set always
 * throw UnsupportedOperationException.
 */
package com.gardenor.util.lifecycle

internal class NonModifiableListIterator<T>(delegate: MutableListIterator<T>) : MutableListIterator<T> by delegate {
    override fun add(element: T) = throw UnsupportedOperationException()

    override fun remove() = throw UnsupportedOperationException()

    override fun set(element: T) = throw UnsupportedOperationException()
}
