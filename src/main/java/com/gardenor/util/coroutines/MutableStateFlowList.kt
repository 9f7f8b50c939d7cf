/*
 * Exposes a mutable list whose reads go straight to the backing list from StateFlowCollection.
 * Each mutating method edits that backing list in place and then hands it to update. Methods that
 * return a Boolean call update only when the list changed, while index-based edits, clear and
 * replace call it whenever they return normally.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.lifecycle.internal.ImmutableMutableIterator

/**
 * List-like object that can be observed for changes
 */
class MutableStateFlowList<T> @JvmOverloads constructor(initValues: List<T> = emptyList())
    : StateFlowCollection<List<T>, MutableList<T>>(initValues.toMutableList()), MutableList<T> {

    override val size: Int get() = collection.size

    /**
     * toList returns a new list, so the value produced here does not change when the backing list
     * is edited later.
     */
    override fun MutableList<T>.copy(): List<T> = toList()

    /**
     * Reuses the given list when it is already a MutableList and copies it otherwise.
     */
    override fun List<T>.asMutable(): MutableList<T> = (this as? MutableList<T>) ?: toMutableList()

    override fun contains(element: T): Boolean = collection.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = collection.containsAll(elements)

    override fun get(index: Int): T = collection[index]

    override fun indexOf(element: T): Int = collection.indexOf(element)

    override fun isEmpty(): Boolean = collection.isEmpty()

    override fun iterator(): MutableIterator<T> =
            ImmutableMutableIterator(collection.iterator())

    override fun lastIndexOf(element: T): Int =
            collection.lastIndexOf(element)

    override fun add(element: T): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.add(element)
        if (result) update(modifiableCollection)
        return result
    }

    override fun add(index: Int, element: T) {
        val modifiableCollection = collection
        modifiableCollection.add(index, element)
        update(modifiableCollection)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.addAll(index, elements)
        if (result) update(modifiableCollection)
        return result
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.addAll(elements)
        if (result) update(modifiableCollection)
        return result
    }

    /**
     * update runs even when the list was already empty.
     */
    override fun clear() {
        val modifiableCollection = collection
        modifiableCollection.clear()
        update(modifiableCollection)
    }

    override fun listIterator(): MutableListIterator<T> =
            NonModifiableListIterator(collection.listIterator())

    override fun listIterator(index: Int): MutableListIterator<T> =
            NonModifiableListIterator(collection.listIterator(index))

    /**
     * Removing an absent element returns false, so update is not called, as with remove(4) on [1,
     * 2, 3].
     */
    override fun remove(element: T): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.remove(element)
        if (result) update(modifiableCollection)
        return result
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.removeAll(elements)
        if (result) update(modifiableCollection)
        return result
    }

    /**
     * An out-of-range index, such as 5 on a three-element list, throws from removeAt before apply
     * runs, so update is skipped; otherwise the removed element is returned.
     */
    override fun removeAt(index: Int): T {
        val modifiableCollection = collection
        return modifiableCollection.removeAt(index).apply {
            update(modifiableCollection)
        }
    }

    /**
     * update is called once, after both the clear and the refill, not after the clear alone.
     */
    override fun replace(collection: List<T>) {
        val modifiableCollection = this.collection
        modifiableCollection.clear()
        modifiableCollection.addAll(collection)

        update(modifiableCollection)
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val modifiableCollection = collection
        val result = modifiableCollection.retainAll(elements)
        if (result) update(modifiableCollection)
        return result
    }

    /**
     * set returns the element previously at index, and apply hands that element back after update.
     */
    override fun set(index: Int, element: T): T {
        val modifiableCollection = collection
        return modifiableCollection.set(index, element).apply {
            update(modifiableCollection)
        }
    }

    /**
     * The constructor copies the range with toMutableList, so the returned list holds its own
     * elements and edits to it do not reach this list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableStateFlowList<T> =
            MutableStateFlowList(collection.subList(fromIndex, toIndex))
}
