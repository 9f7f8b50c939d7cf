/*
 * Copies a nullable collection of Numbers into a primitive array of the same size. A null receiver
 * returns null, and each element is converted in iteration order.
 */
@file:JvmName("PrimitiveUtil")

package com.gardenor.util.primitives

fun Collection<Number>?.toIntArray(): IntArray? {
    if (this == null) return null
    val array = IntArray(size)
    var i = 0
    for (number in this) {
        // toInt truncates fractions, so 2.9 becomes 2. A Long outside the Int range keeps only its
        // low 32 bits.
        array[i] = number.toInt()
        i++
    }
    return array
}

fun Collection<Number>?.toLongArray(): LongArray? {
    if (this == null) return null
    val array = LongArray(size)
    var i = 0
    for (number in this) {
        array[i] = number.toLong()
        i++
    }
    return array
}

fun Collection<Number>?.toDoubleArray(): DoubleArray? {
    if (this == null) return null
    val array = DoubleArray(size)
    var i = 0
    for (number in this) {
        array[i] = number.toDouble()
        i++
    }
    return array
}

fun Collection<Number>?.toFloatArray(): FloatArray? {
    if (this == null) return null
    val array = FloatArray(size)
    var i = 0
    for (number in this) {
        array[i] = number.toFloat()
        i++
    }
    return array
}

/**
 * Returns a negative, zero or positive result, so compare(3, 5) is negative.
 */
fun compare(first: Int, second: Int) = first.compareTo(second)
