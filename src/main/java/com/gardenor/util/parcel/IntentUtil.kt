/*
 * Stores Android sparse arrays and enums as Intent extras. Each sparse array is split into two
 * parallel arrays, one under key + KEYS_SUFFIX and one under key + VALUES_SUFFIX, and the matching
 * get rebuilds it by index. Enums travel as constant names and are resolved again with valueOf on
 * read. A put and its get must use the same key and array types.
 */
package com.gardenor.util.parcel

import android.content.Intent
import android.os.Parcelable
import android.util.LongSparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

/**
 * Null removes both parts so a later get returns null rather than stale data. keyAt walks keys in
 * ascending order, so {5→true, 1→false} is stored as keys [1, 5] and values [false, true]. Returns
 * the same Intent for chaining.
 */
fun Intent.putSparseBooleanArray(key: String, array: SparseBooleanArray?): Intent {
    if (array == null) {
        removeExtra(key + KEYS_SUFFIX)
        removeExtra(key + VALUES_SUFFIX)
    } else {
        val keys = IntArray(array.size())
        val values = BooleanArray(array.size())
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
            values[i] = array.valueAt(i)
        }
        putExtra(key + KEYS_SUFFIX, keys)
        putExtra(key + VALUES_SUFFIX, values)
    }
    return this
}

fun Intent.putSparseIntArray(key: String, array: SparseIntArray?): Intent {
    if (array == null) {
        removeExtra(key + KEYS_SUFFIX)
        removeExtra(key + VALUES_SUFFIX)
    } else {
        val keys = IntArray(array.size())
        val values = IntArray(array.size())
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
            values[i] = array.valueAt(i)
        }
        putExtra(key + KEYS_SUFFIX, keys)
        putExtra(key + VALUES_SUFFIX, values)
    }
    return this
}

/**
 * Keys stay Int while values go into a LongArray, which getSparseLongArray reads with
 * getLongArrayExtra.
 */
fun Intent.putSparseLongArray(key: String, array: SparseLongArray?): Intent {
    if (array == null) {
        removeExtra(key + KEYS_SUFFIX)
        removeExtra(key + VALUES_SUFFIX)
    } else {
        val keys = IntArray(array.size())
        val values = LongArray(array.size())
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
            values[i] = array.valueAt(i)
        }
        putExtra(key + KEYS_SUFFIX, keys)
        putExtra(key + VALUES_SUFFIX, values)
    }
    return this
}

/**
 * The reified T lets arrayOfNulls build an array whose runtime element type is T, so the values
 * extra is a typed Parcelable array.
 */
inline fun <reified T : Parcelable> Intent.putLongSparseArrayReified(key: String, array: LongSparseArray<T>?): Intent {
    if (array == null) {
        removeExtra(key + KEYS_SUFFIX)
        removeExtra(key + VALUES_SUFFIX)
    } else {
        val keys = LongArray(array.size())
        val parcelables = arrayOfNulls<T>(array.size())
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
            parcelables[i] = array.valueAt(i)
        }
        putExtra(key + KEYS_SUFFIX, keys)
        putExtra(key + VALUES_SUFFIX, parcelables)
    }
    return this
}

/**
 * Same layout as putLongSparseArrayReified, but Array.newInstance with the passed class builds the
 * typed array that reification would otherwise provide.
 */
fun <T : Parcelable> Intent.putLongSparseArray(key: String, clazz: Class<T>, array: LongSparseArray<T>?): Intent {
    if (array == null) {
        removeExtra(key + KEYS_SUFFIX)
        removeExtra(key + VALUES_SUFFIX)
    } else {
        val keys = LongArray(array.size())
        @Suppress("UNCHECKED_CAST")
        val parcelables = java.lang.reflect.Array.newInstance(clazz, array.size()) as Array<T>
        for (i in 0 until array.size()) {
            keys[i] = array.keyAt(i)
            parcelables[i] = array.valueAt(i)
        }
        putExtra(key + KEYS_SUFFIX, keys)
        putExtra(key + VALUES_SUFFIX, parcelables)
    }
    return this
}

/**
 * Only the constant name is stored; a null enum stores a null String, which getEnum reads back as
 * null.
 */
fun <T : Enum<T>> Intent.putEnum(key: String, enum: T?) = putExtra(key, enum?.name)

fun <T : Enum<T>> Intent.putEnumList(key: String, enums: List<T>?): Intent = putStringArrayListExtra(key, enums?.mapTo(ArrayList()) { enum -> enum.name })

/**
 * Returns null unless both parts exist. The second null check covers a part that is present but
 * stored under another type, for which the typed getter returns null. Keys [1, 5] with values
 * [false, true] rebuild {1→false, 5→true}.
 */
fun Intent.getSparseBooleanArray(key: String): SparseBooleanArray? =
        if (!hasExtra(key + KEYS_SUFFIX) || !hasExtra(key + VALUES_SUFFIX)) {
            null
        } else {
            val keys = getIntArrayExtra(key + KEYS_SUFFIX)
            val values = getBooleanArrayExtra(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val sparseArray = SparseBooleanArray(keys.size)
                for (i in keys.indices) {
                    sparseArray.put(keys[i], values[i])
                }
                sparseArray
            }
        }

fun Intent.getSparseIntArray(key: String): SparseIntArray? =
        if (!hasExtra(key + KEYS_SUFFIX) || !hasExtra(key + VALUES_SUFFIX)) {
            null
        } else {
            val keys = getIntArrayExtra(key + KEYS_SUFFIX)
            val values = getIntArrayExtra(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val sparseArray = SparseIntArray(keys.size)
                for (i in keys.indices) {
                    sparseArray.put(keys[i], values[i])
                }
                sparseArray
            }
        }

fun Intent.getSparseLongArray(key: String): SparseLongArray? =
        if (!hasExtra(key + KEYS_SUFFIX) || !hasExtra(key + VALUES_SUFFIX)) {
            null
        } else {
            val keys = getIntArrayExtra(key + KEYS_SUFFIX)
            val values = getLongArrayExtra(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val sparseArray = SparseLongArray(keys.size)
                for (i in keys.indices) {
                    sparseArray.put(keys[i], values[i])
                }
                sparseArray
            }
        }

/**
 * T is taken from the caller's expected type, not from anything stored in the Intent.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Intent.getLongSparseArray(key: String): LongSparseArray<T>? =
        if (!hasExtra(key + KEYS_SUFFIX) || !hasExtra(key + VALUES_SUFFIX)) {
            null
        } else {
            val keys = getLongArrayExtra(key + KEYS_SUFFIX)
            val values = getParcelableArrayExtra(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val sparseArray = LongSparseArray<T>(keys.size)
                for (i in keys.indices) {
                    // Values that cannot be cast are stored as null
                    sparseArray.put(keys[i], values[i] as? T)
                }
                sparseArray
            }
        }


/**
 * A missing extra gives null. enumValueOf throws IllegalArgumentException when the name matches no
 * constant of T.
 */
inline fun <reified T : Enum<T>> Intent.reifiedGetEnum(key: String): T? {
    val value = getStringExtra(key)
    return if (value == null) null else enumValueOf<T>(value)
}

/**
 * One unknown name makes the whole call throw.
 */
inline fun <reified T : Enum<T>> Intent.reifiedGetEnumList(key: String): List<T>? = getStringArrayListExtra(key)?.map { name -> enumValueOf<T>(name) }

/**
 * Takes the enum class explicitly, so no reified type is needed. Null and failure cases match
 * reifiedGetEnum.
 */
fun <T : Enum<T>> Intent.getEnum(key: String, clazz: Class<T>): T? {
    val value = getStringExtra(key)
    return if (value == null) null else java.lang.Enum.valueOf<T>(clazz, value)
}

fun <T : Enum<T>> Intent.getEnumList(key: String, clazz: Class<T>): List<T>? = getStringArrayListExtra(key)?.map { name -> java.lang.Enum.valueOf<T>(clazz, name) }
