/*
 * Immutable pair of a long key and a value.
 */
package com.gardenor.util.collection

data class LongObjectPair<T>(val first: Long, val second: T)
