/*
 * Holds two Ints with value equality and destructuring, like Pair.
 */
package com.gardenor.util.collection

data class IntPair(val first: Int, val second: Int)
