/*
 * Holds an Int and a Boolean with value equality and destructuring.
 */
package com.gardenor.util.collection

data class IntBooleanPair(val first: Int, val second: Boolean)
