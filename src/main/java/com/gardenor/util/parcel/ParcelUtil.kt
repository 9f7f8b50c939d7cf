/*
 * Writes sparse arrays to a Parcel as a size followed by interleaved key/value entries, and reads
 * them back. A size of -1 marks a null array, and every read turns a negative size back into null.
 * A Parcel is read strictly in sequence, so each read must run at the same position, and for the
 * same array type, as its write.
 */
package com.gardenor.util.parcel

import android.os.Parcel
import android.util.LongSparseArray
import android.util.SparseIntArray
import android.util.SparseLongArray

/**
 * For {3→7, 9→1} this writes 2, 3, 7, 9, 1 in ascending key order. Because of the size > 0 guard,
 * an empty array writes only 0.
 */
fun Parcel.writeSparseIntArray(array: SparseIntArray?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        val size = array.size()
        if (size > 0) {
            var i = 0
            do {
                val key = array.keyAt(i)
                val value = array.valueAt(i)
                writeInt(key)
                writeInt(value)
                i++
            } while (i < size)
        }
    }
}

/**
 * Each entry is an int key then a long value, so readSparseLongArray must read readInt then
 * readLong.
 */
fun Parcel.writeSparseLongArray(array: SparseLongArray?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        val size = array.size()
        if (size > 0) {
            var i = 0
            do {
                val key = array.keyAt(i)
                val value = array.valueAt(i)
                writeInt(key)
                writeLong(value)
                i++
            } while (i < size)
        }
    }
}

/**
 * writeValue tags each value with its type, so the reader needs no per-element type. Keys are
 * written as longs.
 */
fun Parcel.writeLongSparseArray(array: LongSparseArray<*>?) {
    if (array == null) {
        writeInt(-1)
    } else {
        writeInt(array.size())
        val size = array.size()
        if (size > 0) {
            var i = 0
            do {
                val key = array.keyAt(i)
                val value = array.valueAt(i)
                writeLong(key)
                writeValue(value)
                i++
            } while (i < size)
        }
    }
}

/**
 * Size 0 gives an empty array. Otherwise exactly size key/value pairs are consumed.
 */
fun Parcel.readSparseIntArray(): SparseIntArray? {
    val size = readInt()
    return if (size < 0) {
        null
    } else if (size == 0) {
        SparseIntArray(0)
    } else {
        val map = SparseIntArray(size)
        var i = 0
        while (i < size) {
            val key = readInt()
            val value = readInt()
            map.put(key, value)
            i++
        }
        map
    }
}

fun Parcel.readSparseLongArray(): SparseLongArray? {
    val size = readInt()
    return if (size < 0) {
        null
    } else if (size == 0) {
        SparseLongArray(0)
    } else {
        val map = SparseLongArray(size)
        var i = 0
        while (i < size) {
            val key = readInt()
            val value = readLong()
            map.put(key, value)
            i++
        }
        map
    }
}

/**
 * Passes T's class so readValue can use that class's loader.
 */
inline fun <reified T : Any> Parcel.readLongSparseArrayReified() = readLongSparseArray<T>(T::class.java)

fun <T> Parcel.readLongSparseArray(clazz: Class<T>): LongSparseArray<T>? {
    val size = readInt()
    return when {
        size < 0 -> null
        size == 0 -> LongSparseArray<T>(0)
        else -> {
            val map = LongSparseArray<T>(size)
            var i = 0
            while (i < size) {
                val key = readLong()
                @Suppress("UNCHECKED_CAST")
                val value = readValue(clazz.classLoader) as T
                map.put(key, value)
                i++
            }
            map
        }
    }
}
