package com.gardenor.util.collection

/**
 * first is a non-null Int, so it is held as a primitive.
 */
data class IntObjectPair<T>(val first: Int, val second: T)
