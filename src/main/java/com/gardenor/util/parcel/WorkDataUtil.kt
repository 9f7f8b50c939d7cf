/*
 * Converts between WorkManager Data and Android Bundle, and stores enums in Data by their constant
 * names. The enum helpers write names as a String or String array and read them back with
 * enumValueOf or Enum.valueOf, so a stored name that matches no constant throws
 * IllegalArgumentException. Bundle.toData sends every entry through putValue, which dispatches on
 * the runtime type. Data.toBundle walks keyValueMap and turns boxed arrays into primitive arrays
 * before passing each value to the Bundle's putValue.
 */
@file:JvmName("WorkDataUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import androidx.work.Data

/**
 * A null enum is stored as a null string, which getEnum reads back as null.
 */
fun <T : Enum<T>> Data.Builder.putEnum(key: String, enum: T?): Data.Builder = putString(key, enum?.name)

/**
 * Example: listOf(A, B) is stored as arrayOf("A", "B"), and an empty list is stored as an empty
 * array.
 */
fun <T : Enum<T>> Data.Builder.putEnumList(key: String, value: List<T>): Data.Builder = putStringArray(key, Array(value.size) { value[it].name })

/**
 * This form needs a reified type at the call site; the Class overloads below do the same lookup
 * for callers that cannot inline, such as Java code.
 */
inline fun <reified T : Enum<T>> Data.getEnum(key: String): T? = getString(key)?.let { enumValueOf<T>(it) }

inline fun <reified T : Enum<T>> Data.getEnumList(key: String): List<T>? = getStringArray(key)?.map { name -> enumValueOf<T>(name) }

fun <T : Enum<T>> Data.getEnum(key: String, clazz: Class<T>): T? {
    return getString(key)?.let { java.lang.Enum.valueOf(clazz, it) }
}

fun <T : Enum<T>> Data.getEnumList(key: String, clazz: Class<T>): List<T>? {
    return getStringArray(key)?.map { java.lang.Enum.valueOf(clazz, it) }
}

fun Bundle.toData(): Data {
    val builder = Data.Builder()
    for (key in keySet()) {
        // Any value type that putValue does not handle, such as Short or a nested Bundle, throws
        // and aborts the whole conversion.
        builder.putValue(key, get(key))
    }
    return builder.build()
}

fun Data.Builder.putValue(key: String, value: Any?) = when (value) {
    // A null value is written as a null String.
    null -> putString(key, null)
    is Boolean -> putBoolean(key, value)
    is Byte -> putByte(key, value)
    is Int -> putInt(key, value)
    is Long -> putLong(key, value)
    is Float -> putFloat(key, value)
    is Double -> putDouble(key, value)
    is String -> putString(key, value)
    is BooleanArray -> putBooleanArray(key, value)
    is ByteArray -> putByteArray(key, value)
    is IntArray -> putIntArray(key, value)
    is LongArray -> putLongArray(key, value)
    is FloatArray -> putFloatArray(key, value)
    is DoubleArray -> putDoubleArray(key, value)
    is Array<*> -> {
        val componentType = value.javaClass.componentType ?: throw IllegalArgumentException("Required value was null.")
        // Only String arrays are accepted, so a boxed Array<Int> falls into the throw below.
        if (String::class.java.isAssignableFrom(componentType)) {
            @Suppress("UNCHECKED_CAST")
            putStringArray(key, value as Array<String>)
        } else {
            throw IllegalArgumentException("Illegal value array of type ${componentType.canonicalName} for key $key")
        }
    }
    else -> throw IllegalArgumentException("Key $key has invalid type ${value.javaClass.canonicalName}")
}

fun Data.toBundle() =
        Bundle().also { bundle ->
            for ((key, value) in keyValueMap) {
                // A boxed numeric or Boolean array is unboxed, so an Array<Long> holding 1 and 2
                // becomes LongArray [1, 2]. String arrays and non-array values pass through
                // unchanged.
                bundle.putValue(key, (value as? Array<*>)?.let { array ->
                    val componentType = array.javaClass.componentType ?: throw IllegalArgumentException("Required value was null.")
                    @Suppress("UNCHECKED_CAST")
                    when {
                        Byte::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Byte>).toByteArray()
                        Boolean::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Boolean>).toBooleanArray()
                        Int::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Int>).toIntArray()
                        Long::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Long>).toLongArray()
                        Float::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Float>).toFloatArray()
                        Double::class.javaObjectType.isAssignableFrom(componentType) -> (array as Array<Double>).toDoubleArray()
                        else -> value
                    }
                } ?: value)
            }
        }
