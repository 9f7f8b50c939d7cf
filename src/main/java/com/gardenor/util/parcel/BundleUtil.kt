/*
 * Extension functions for storing and reading Bundle values that Bundle has no direct put or get
 * for. A sparse array is split into a keys array and a values array, stored under two keys made
 * from the caller's key plus fixed suffixes, and each getter rebuilds the array from that pair.
 * Enums are stored by constant name as strings. The file also has a debug logger, a content
 * comparison that recurses into nested bundles and arrays, a key/value sequence view, and
 * putValue, which picks a put method from the value's runtime type. Every sparse-array putter
 * writes the same two derived keys, so a key must be read back with the getter that matches the
 * putter used.
 */
@file:JvmName("BundleUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.LongSparseArray
import android.util.Size
import android.util.SizeF
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import java.io.Serializable
import java.util.Arrays

/**
 * For key "sel", the entries go to "sel__keys" and "sel__values"; any other key already named like
 * that would collide with these.
 */
const val KEYS_SUFFIX = "__keys"
const val VALUES_SUFFIX = "__values"

/**
 * A null array removes both derived keys, so a later get returns null rather than stale data.
 * Otherwise entries are copied by index: {3=true, 7=false} becomes keys [3, 7] and values [true,
 * false].
 */
fun Bundle.putSparseBooleanArray(key: String, array: SparseBooleanArray?) = if (array == null) {
    remove(key + KEYS_SUFFIX)
    remove(key + VALUES_SUFFIX)
} else {
    val keys = IntArray(array.size())
    val values = BooleanArray(array.size())
    for (i in 0 until array.size()) {
        keys[i] = array.keyAt(i)
        values[i] = array.valueAt(i)
    }
    putIntArray(key + KEYS_SUFFIX, keys)
    putBooleanArray(key + VALUES_SUFFIX, values)
}

fun Bundle.putSparseIntArray(key: String, array: SparseIntArray?) = if (array == null) {
    remove(key + KEYS_SUFFIX)
    remove(key + VALUES_SUFFIX)
} else {
    val keys = IntArray(array.size())
    val values = IntArray(array.size())
    for (i in 0 until array.size()) {
        keys[i] = array.keyAt(i)
        values[i] = array.valueAt(i)
    }
    putIntArray(key + KEYS_SUFFIX, keys)
    putIntArray(key + VALUES_SUFFIX, values)
}

/**
 * Keys stay ints while values widen to a LongArray, which matches the getIntArray/getLongArray
 * pair read back by getSparseLongArray.
 */
fun Bundle.putSparseLongArray(key: String, array: SparseLongArray?) = if (array == null) {
    remove(key + KEYS_SUFFIX)
    remove(key + VALUES_SUFFIX)
} else {
    val keys = IntArray(array.size())
    val values = LongArray(array.size())
    for (i in 0 until array.size()) {
        keys[i] = array.keyAt(i)
        values[i] = array.valueAt(i)
    }
    putIntArray(key + KEYS_SUFFIX, keys)
    putLongArray(key + VALUES_SUFFIX, values)
}

/**
 * arrayOfNulls with reified T gives the values array the runtime component type T, not Parcelable.
 */
inline fun <reified T : Parcelable> Bundle.putLongSparseArrayReified(key: String, array: LongSparseArray<T>?) = if (array == null) {
    remove(key + KEYS_SUFFIX)
    remove(key + VALUES_SUFFIX)
} else {
    val keys = LongArray(array.size())
    val values = arrayOfNulls<T>(array.size())
    for (i in 0 until array.size()) {
        keys[i] = array.keyAt(i)
        values[i] = array.valueAt(i)
    }
    putLongArray(key + KEYS_SUFFIX, keys)
    putParcelableArray(key + VALUES_SUFFIX, values)
}

@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Bundle.putLongSparseArray(key: String, clazz: Class<T>, array: LongSparseArray<T>?) = if (array == null) {
    remove(key + KEYS_SUFFIX)
    remove(key + VALUES_SUFFIX)
} else {
    val keys = LongArray(array.size())
    // newInstance makes an array whose runtime component type is clazz, so the unchecked cast to
    // Array<T> holds at runtime; the Class argument takes the place of reification for callers
    // that cannot inline.
    val values = java.lang.reflect.Array.newInstance(clazz, array.size()) as Array<T>
    for (i in 0 until array.size()) {
        keys[i] = array.keyAt(i)
        values[i] = array.valueAt(i)
    }
    putLongArray(key + KEYS_SUFFIX, keys)
    putParcelableArray(key + VALUES_SUFFIX, values)
}

/**
 * A null enum stores a null string, which reifiedGetEnum and getEnum read back as null. Lists keep
 * their order as an ArrayList of names.
 */
fun <T : Enum<T>> Bundle.putEnum(key: String, enum: T?) = putString(key, enum?.name)
fun <T : Enum<T>> Bundle.putEnumList(key: String, enums: List<T>?) =
        putStringArrayList(key, enums?.mapTo(ArrayList()) { it.name })

/**
 * Both derived keys must exist and both arrays must be non-null, otherwise the result is null. The
 * keys array's length sets the entry count, and values is read at the same index, so both arrays
 * must come from the matching putter.
 */
fun Bundle.getSparseBooleanArray(key: String): SparseBooleanArray? =
        if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
            val keys: IntArray? = getIntArray(key + KEYS_SUFFIX)
            val values: BooleanArray? = getBooleanArray(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                // keys.size is only the initial capacity; the array's size comes from the put
                // calls that follow.
                val array = SparseBooleanArray(keys.size)
                for (i in keys.indices)
                    array.put(keys[i], values[i])
                array
            }
        } else {
            null
        }

fun Bundle.getSparseIntArray(key: String): SparseIntArray? =
        if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
            val keys: IntArray? = getIntArray(key + KEYS_SUFFIX)
            val values: IntArray? = getIntArray(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val array = SparseIntArray(keys.size)
                for (i in keys.indices)
                    array.put(keys[i], values[i])
                array
            }
        } else {
            null
        }

fun Bundle.getSparseLongArray(key: String): SparseLongArray? =
        if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
            val keys: IntArray? = getIntArray(key + KEYS_SUFFIX)
            val values: LongArray? = getLongArray(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val array = SparseLongArray(keys.size)
                for (i in keys.indices)
                    array.put(keys[i], values[i])
                array
            }
        } else {
            null
        }

fun <T : Parcelable> Bundle.getLongSparseArray(key: String): LongSparseArray<T>? =
        if (containsKey(key + KEYS_SUFFIX) && containsKey(key + VALUES_SUFFIX)) {
            val keys: LongArray? = getLongArray(key + KEYS_SUFFIX)
            // The values come back typed as Parcelable, whatever T the putter used.
            val values: Array<Parcelable>? = getParcelableArray(key + VALUES_SUFFIX)
            if (keys == null || values == null) {
                null
            } else {
                val array = LongSparseArray<T>(keys.size)
                for (i in keys.indices)
                    // Because of erasure, the cast to T is not checked here, and a null element is
                    // stored as null.
                    @Suppress("UNCHECKED_CAST") array.put(keys[i], values[i] as? T)
                array
            }
        } else {
            null
        }

/**
 * enumValueOf throws IllegalArgumentException when the stored name matches no constant of T; a
 * missing key yields null.
 */
inline fun <reified T : Enum<T>> Bundle.reifiedGetEnum(key: String): T? =
        getString(key)?.let { enumValueOf<T>(it) }


inline fun <reified T : Enum<T>> Bundle.reifiedGetEnumList(key: String): List<T>? =
        getStringArrayList(key)?.map { enumValueOf<T>(it) }


// java.lang.Enum
fun <T : Enum<T>> Bundle.getEnum(key: String, clazz: Class<T>): T? =
        getString(key)?.let { java.lang.Enum.valueOf(clazz, it) }

// java.lang.Enum
fun <T : Enum<T>> Bundle.getEnumList(key: String, clazz: Class<T>): List<T>? =
        getStringArrayList(key)?.map { java.lang.Enum.valueOf(clazz, it) }


// Logs a "key : value" line for each entry.
@JvmOverloads
fun printInLogcat(bundle: Bundle, logKey: String = "Bundle print") = bundle.keySet()
        .forEach { key ->
            Log.d(logKey, "$key : ${bundle.get(key)}")
        }


/**
 * Compares two bundles by content, nested bundles and arrays included.
 */
fun Bundle.contentEquals(other : Bundle) : Boolean {
    // The same instance is equal to itself, so the key-by-key walk is skipped.
    if (this == other) return true

    // Key sets must match exactly, then no key may hold differing values. Each branch returns true
    // when the pair differs. For "a" mapped to IntArray [1, 2] on both sides, Arrays.equals is
    // true, the lambda returns false, and none() holds.
    return keySet() == other.keySet() && keySet().none { key ->
        val valueA: Any? = get(key)
        val valueB: Any? = other.get(key)
        when {
            // One null and one non-null value count as a difference; both null counts as equal.
            valueA == null || valueB == null -> valueA != valueB
            // Nested bundles are compared by content recursively; plain == would compare them only
            // as objects.
            valueA is Bundle && valueB is Bundle -> !valueA.contentEquals(valueB)
            valueA is BooleanArray && valueB is BooleanArray -> !Arrays.equals(valueA, valueB)
            valueA is ByteArray && valueB is ByteArray -> !Arrays.equals(valueA, valueB)
            valueA is CharArray && valueB is CharArray -> !Arrays.equals(valueA, valueB)
            valueA is DoubleArray && valueB is DoubleArray -> !Arrays.equals(valueA, valueB)
            valueA is IntArray && valueB is IntArray -> !Arrays.equals(valueA, valueB)
            valueA is FloatArray && valueB is FloatArray -> !Arrays.equals(valueA, valueB)
            valueA is LongArray && valueB is LongArray -> !Arrays.equals(valueA, valueB)
            valueA is ShortArray && valueB is ShortArray -> !Arrays.equals(valueA, valueB)
            // Object arrays use contentDeepEquals, which also walks nested arrays element by
            // element. Arrays of different primitive types, such as IntArray against LongArray,
            // fall through to != and always differ.
            valueA is Array<*> && valueB is Array<*> -> !valueA.contentDeepEquals(valueB)
            else -> valueA != valueB
        }
    }
}

/**
 * Each value is read with get(key) only as the sequence is iterated.
 */
fun Bundle.asSequence() = keySet().asSequence().map { it to get(it) }

/**
 * Stores [value] under [key] with the put method matching its runtime type.
 *
 * @throws IllegalArgumentException if the value type cannot be stored in a bundle
 */
fun Bundle.putValue(key : String, value : Any?) {
    // Null is handled before the when because no type branch below matches null. The branches are
    // tried in order: Bundle comes before Parcelable and CharSequence before Parcelable, so those
    // types keep their dedicated put methods.
    if (value == null) {
        putString(key, null as String?) // Any null value can be stored as a string
    } else when (value) {
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Short -> putShort(key, value)
        is Bundle -> putBundle(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)
        // Arrays
        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is ShortArray -> putShortArray(key, value)
        is Array<*> -> {
            // Every Array<*> has a component type. The check uses the array's declared component
            // type, not its elements, so an Array<Any> holding only strings matches no branch and
            // throws.
            val componentType = value::class.java.componentType!!
            @Suppress("UNCHECKED_CAST") // Checked by reflection.
            when {
                Parcelable::class.java.isAssignableFrom(componentType) -> {
                    putParcelableArray(key, value as Array<Parcelable>)
                }
                // String is checked before CharSequence so a String array is stored with
                // putStringArray.
                String::class.java.isAssignableFrom(componentType) -> {
                    putStringArray(key, value as Array<String>)
                }
                CharSequence::class.java.isAssignableFrom(componentType) -> {
                    putCharSequenceArray(key, value as Array<CharSequence>)
                }
                Serializable::class.java.isAssignableFrom(componentType) -> {
                    // For example, Array<Int> has component type Integer, which is Serializable,
                    // so the whole array is stored as one Serializable.
                    putSerializable(key, value)
                }
                else -> {
                    val valueType = componentType.canonicalName
                    throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                }
            }
        }
        is IBinder -> putBinder(key, value)
        is Size -> putSize(key, value)
        is SizeF -> putSizeF(key, value)
        is Serializable -> putSerializable(key, value)
        else -> {
            // Kotlin's primitive-array types and Serializable values are handled above, so only
            // types matching no branch reach this point. canonicalName can be null for anonymous
            // or local classes, and the message then shows null.
            val valueType = value::class.java.canonicalName
            throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
        }
    }
}
