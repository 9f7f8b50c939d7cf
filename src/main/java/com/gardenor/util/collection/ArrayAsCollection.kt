package com.gardenor.util.collection

/**
 * Read-only view of an array; changes to the array show through it.
 */
internal class ArrayAsCollection<T>(private val values: Array<T>) : AbstractCollection<T>() {
    override val size: Int get() = values.size

    override fun iterator(): Iterator<T> = values.iterator()
}
