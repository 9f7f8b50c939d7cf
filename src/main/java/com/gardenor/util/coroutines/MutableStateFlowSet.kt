/*
 * Exposes a mutable set whose reads go to the backing set held by StateFlowCollection and whose
 * writes change that set and then pass it to update. Snapshots are taken with toSet, and iteration
 * goes through a wrapper around the backing iterator. Each add, remove and retain method returns
 * the backing set's boolean result and calls update only when that result is true, while clear and
 * replace always call it.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.lifecycle.internal.ImmutableMutableIterator

class MutableStateFlowSet<T>(initValues: Set<T> = mutableSetOf()) :
    StateFlowCollection<Set<T>, MutableSet<T>>(initValues.toMutableSet()),
    MutableSet<T> {

    override fun MutableSet<T>.copy(): Set<T> = toSet()

    override fun Set<T>.asMutable(): MutableSet<T> =
        this as? MutableSet<T> ?: toMutableSet()

    override val size: Int
        get() = collection.size

    override fun contains(element: T): Boolean {
        return collection.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return collection.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return collection.isEmpty()
    }

    override fun iterator(): MutableIterator<T> {
        return ImmutableMutableIterator(collection.iterator())
    }

    /**
     * Adding an element that is already present returns false, so update is skipped.
     */
    override fun add(element: T): Boolean {
        val collection = collection
        return collection.add(element).also { changed ->
            if (changed) {
                update(collection)
            }
        }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val collection = collection
        return collection.addAll(elements).also { changed ->
            if (changed) {
                update(collection)
            }
        }
    }

    /**
     * Calls update even when the set was already empty.
     */
    override fun clear() {
        val collection = collection
        collection.clear()
        update(collection)
    }

    override fun remove(element: T): Boolean {
        val collection = collection
        return collection.remove(element).also { changed ->
            if (changed) {
                update(collection)
            }
        }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val collection = collection
        return collection.removeAll(elements).also { changed ->
            if (changed) {
                update(collection)
            }
        }
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val collection = collection
        return collection.retainAll(elements).also { changed ->
            if (changed) {
                update(collection)
            }
        }
    }

    /**
     * The parameter shadows the property, hence this.collection; {1,2} replaced with {3} becomes
     * {3} in the same instance.
     */
    override fun replace(collection: Set<T>) {
        val modifiableCollection = this.collection
        modifiableCollection.clear()
        modifiableCollection.addAll(collection)
        update(modifiableCollection)
    }
}
