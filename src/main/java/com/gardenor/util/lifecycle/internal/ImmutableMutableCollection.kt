package com.gardenor.util.lifecycle.internal

/**
 * Allows a Collection to be used as a MutableCollection; every mutation throws.
 */
internal open class ImmutableMutableCollection<E>(private val delegate: Collection<E>) :
    Collection<E> by delegate, MutableCollection<E> {
    override fun iterator(): MutableIterator<E> = ImmutableMutableIterator(delegate.iterator())
    override fun add(element: E) = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>) = throw UnsupportedOperationException()
    override fun clear() = throw UnsupportedOperationException()
    override fun remove(element: E) = throw UnsupportedOperationException()
    override fun removeAll(elements: Collection<E>) = throw UnsupportedOperationException()
    override fun retainAll(elements: Collection<E>) = throw UnsupportedOperationException()
}

/**
 * Allows a Set to be used as a MutableSet; every mutation throws.
 */
internal class ImmutableMutableSet<E>(delegate: Set<E>) : ImmutableMutableCollection<E>(delegate), MutableSet<E>
