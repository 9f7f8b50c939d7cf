package com.gardenor.util.lifecycle.internal

/**
 * Allows an Iterator to be used as a MutableIterator.
 */
internal class ImmutableMutableIterator<T>(private val delegate: Iterator<T>) : MutableIterator<T> {
    override fun remove() = throw UnsupportedOperationException()
    override fun hasNext(): Boolean = delegate.hasNext()
    override fun next(): T = delegate.next()
}
