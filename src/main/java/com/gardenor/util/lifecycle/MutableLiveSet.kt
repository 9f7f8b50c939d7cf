/*
 * Holds a set inside LiveDataCollection and exposes it as a MutableSet. Reads pass through, and
 * add, addAll, remove, removeAll and retainAll call update only when they report a change, so
 * adding an element already present calls nothing. clear always calls update, replace refills the
 * same set and calls update once, and snapshot returns a copy.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.lifecycle.internal.ImmutableMutableIterator

class MutableLiveSet<T : Any>(initValues: Set<T> = mutableSetOf()): LiveDataCollection<Set<T>, MutableSet<T>>(initValues.toMutableSet()), MutableSet<T> {

    /**
     * Casts when the set is already mutable, otherwise copies it.
     */
    override fun Set<T>.asMutable(): MutableSet<T> = this as? MutableSet ?: toMutableSet()

    override val size: Int get() = collection.size

    override fun contains(element: T): Boolean = collection.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = collection.containsAll(elements)

    override fun isEmpty(): Boolean = collection.isEmpty()

    override fun iterator(): MutableIterator<T> = ImmutableMutableIterator(collection.iterator())

    override fun add(element: T): Boolean {
        return collection.add(element)
            .also { if(it) update(collection) }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return collection.addAll(elements)
            .also { if(it) update(collection) }
    }

    override fun clear() {
        collection.clear()
        // Runs even when the set was already empty.
        update(collection)
    }

    override fun remove(element: T): Boolean {
        return collection.remove(element)
            .also { if(it) update(collection) }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return collection.removeAll(elements)
            .also { if(it) update(collection) }
    }

    override fun replace(collection: Set<T>) {
        this.collection.clear()
        this.collection.addAll(collection)
        update(this.collection)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return collection.retainAll(elements)
            .also { if(it) update(collection) }
    }

    override fun snapshot(): Set<T> = collection.toSet()
}

/**
 * Repeats collapse in toSet, so mutableLiveSetOf(1, 1, 2) holds two elements.
 */
fun <T : Any> mutableLiveSetOf(vararg elements: T): MutableLiveSet<T> = MutableLiveSet(elements.toSet())
