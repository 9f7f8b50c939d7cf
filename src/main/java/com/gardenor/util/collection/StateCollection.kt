package com.gardenor.util.collection

/**
 * A collection whose observers are told of each change.
 *
 * @param C Type of the collection
 */
interface StateCollection<C> {
    /** Notifies the observers again with the current content. */
    fun refresh()

    /** Returns a copy that later changes don't alter. */
    fun snapshot(): C

    /** Replaces the whole content, notifying the observers once. */
    fun replace(collection: C)
}
