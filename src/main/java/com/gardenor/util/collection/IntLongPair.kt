/*
 * Holds an Int and a Long with value equality and destructuring.
 */
package com.gardenor.util.collection

data class IntLongPair(val first: Int, val second: Long)
