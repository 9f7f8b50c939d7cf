/*
 * Lets a read-only ListIterator be used where a MutableListIterator is expected: reads go to the
 * delegate, and add, set and remove each throw UnsupportedOperationException.
 */
package com.gardenor.util.coroutines

internal class NonModifiableListIterator<T>(delegate: ListIterator<T>) : ListIterator<T> by delegate, MutableListIterator<T> {
    override fun add(element: T): Nothing {
        throw UnsupportedOperationException()
    }

    override fun set(element: T): Nothing {
        throw UnsupportedOperationException()
    }

    override fun remove(): Nothing {
        throw UnsupportedOperationException()
    }
}
