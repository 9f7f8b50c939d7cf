/*
 * Wraps a single Int as an inline value type that the flag helpers return.
 */
package com.gardenor.util.math

@JvmInline
value class BitSet(val value: Int)
