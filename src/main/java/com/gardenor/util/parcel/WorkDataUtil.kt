@file:JvmName("WorkDataUtil")

package com.gardenor.util.parcel

import android.os.Bundle
import androidx.work.Data

/**
 * A null enum is written as a null String, so reading it back gives null rather than a default.
 */
fun <T : Enum<T>> Data.Builder.putEnum(key: String, e: T?): Data.Builder = putString(key, e?.name)

fun <T : Enum<T>> Data.Builder.putEnumList(key: String, value: List<T>): Data.Builder = putStringArray(key, Array(value.size) { value[it].name })

/**
 * The stored constant name must still exist in T; a renamed or removed constant makes enumValueOf
 * throw IllegalArgumentException.
 */
inline fun <reified T : Enum<T>> Data.getEnum(key: String): T? = getString(key)?.let { enumValueOf<T>(it) }

inline fun <reified T : Enum<T>> Data.getEnumList(key: String): List<T>? = getStringArray(key)?.map { name -> enumValueOf<T>(name) }

fun <T : Enum<T>> Data.getEnum(key: String, clazz: Class<T>): T? {
    return getString(key)?.let { java.lang.Enum.valueOf(clazz, it) }
}

fun <T : Enum<T>> Data.getEnumList(key: String, clazz: Class<T>): List<T>? {
    return getStringArray(key)?.map { java.lang.Enum.valueOf(clazz, it) }
}

/**
 * Throws on the first Bundle value that putValue cannot store, so a Bundle holding any unsupported
 * type cannot be converted.
 */
fun Bundle.toData(): Data {
    val builder = Data.Builder()
    for (key in keySet()) {
        builder.putValue(key, get(key))
    }
    return builder.build()
}

/**
 * Only the types below are accepted; Short, Char, lists and non-String object arrays throw
 * IllegalArgumentException.
 */
fun Data.Builder.putValue(key: String, o: Any?) = when (o) {
    null -> putString(key, null)
    is Boolean -> putBoolean(key, o)
    is Byte -> putByte(key, o)
    is Int -> putInt(key, o)
    is Long -> putLong(key, o)
    is Float -> putFloat(key, o)
    is Double -> putDouble(key, o)
    is String -> putString(key, o)
    is BooleanArray -> putBooleanArray(key, o)
    is ByteArray -> putByteArray(key, o)
    is IntArray -> putIntArray(key, o)
    is LongArray -> putLongArray(key, o)
    is FloatArray -> putFloatArray(key, o)
    is DoubleArray -> putDoubleArray(key, o)
    is Array<*> -> {
        val componentType = o.javaClass.componentType ?: throw IllegalArgumentException("Required value was null.")
        // Only String arrays pass; other object arrays are rejected.
        if (String::class.java.isAssignableFrom(componentType)) {
            @Suppress("UNCHECKED_CAST")
            putStringArray(key, o as Array<String>)
        } else {
            throw IllegalArgumentException("Illegal value array of type ${componentType.canonicalName} for key $key")
        }
    }
    else -> throw IllegalArgumentException("Key $key has invalid type ${o.javaClass.canonicalName}")
}

fun Data.toBundle() =
        Bundle().also { bundle ->
            for ((key, value) in keyValueMap) {
                // Arrays with boxed elements are turned into primitive arrays, for example
                // Array<Int> of 1, 2 becomes IntArray [1, 2]. Any other array or value goes to
                // putValue unchanged.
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
