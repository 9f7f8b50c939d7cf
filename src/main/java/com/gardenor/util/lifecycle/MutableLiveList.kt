/*
 * Holds a list inside LiveDataCollection and exposes it as a MutableList. Reads go straight to the
 * held list, and each mutating method changes that list in place and then passes it to update.
 * Methods that return a Boolean call update only when the result is true, while add at an index,
 * clear, removeAt and set call it every time. List iterators are wrapped so that add, remove and
 * set throw, and subList and snapshot return copies rather than views.
 */
package com.gardenor.util.lifecycle

import com.gardenor.util.lifecycle.internal.ImmutableMutableIterator

class MutableLiveList<T : Any>(initValues: List<T> = mutableListOf()): LiveDataCollection<List<T>, MutableList<T>>(initValues.toMutableList()), MutableList<T> {

    override val size: Int get() = collection.size

    /**
     * Casts when the list is already mutable, so the same object comes back and no copy is made;
     * any other list is copied.
     */
    override fun List<T>.asMutable(): MutableList<T> = this as? MutableList ?: toMutableList()

    override fun contains(element: T): Boolean = collection.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = collection.containsAll(elements)

    override fun get(index: Int): T = collection.get(index)

    override fun indexOf(element: T): Int = collection.indexOf(element)

    override fun isEmpty(): Boolean = collection.isEmpty()

    override fun iterator(): MutableIterator<T> = ImmutableMutableIterator(collection.iterator())

    override fun lastIndexOf(element: T): Int = collection.lastIndexOf(element)

    override fun add(index: Int, element: T) {
        collection.add(index, element)
        update(collection)
    }

    override fun add(element: T): Boolean {
        return collection.add(element)
            .also { if(it) update(collection) }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return collection.addAll(index, elements)
            .also { if(it) update(collection) }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return collection.addAll(elements)
            .also { if(it) update(collection) }
    }

    override fun clear() {
        collection.clear()
        // update runs even when the list was already empty.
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

    override fun removeAt(index: Int): T {
        return collection.removeAt(index)
            .also { update(collection)  }
    }

    /**
     * Clears and refills the held list in place, so the same object stays held, then calls update
     * once rather than once per element.
     */
    override fun replace(collection: List<T>) {
        this.collection.clear()
        this.collection.addAll(collection)
        update(this.collection)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return collection.retainAll(elements)
            .also { if(it) update(collection) }
    }

    override fun set(index: Int, element: T): T {
        return collection.set(index, element)
            .also { update(collection) }
    }

    override fun listIterator(): MutableListIterator<T> = NonModifiableListIterator(collection.listIterator())

    override fun listIterator(index: Int): MutableListIterator<T> = NonModifiableListIterator(collection.listIterator(index))

    /**
     * The constructor copies its argument with toMutableList, so the returned list is detached:
     * edits to it never reach this list, and later edits here never reach it.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableLiveList<T> = MutableLiveList(collection.subList(fromIndex, toIndex))

    /**
     * toList copies, so later changes to this list leave the returned snapshot as it was.
     */
    override fun snapshot(): List<T> = collection.toList()
}

/**
 * asList only wraps the array, but the constructor then copies it, so later writes to the array do
 * not show in the list.
 */
fun <T : Any> mutableLiveListOf(vararg elements: T): MutableLiveList<T> = MutableLiveList(elements.asList())
