@file:OptIn(ExperimentalTypeInference::class)

package com.gardenor.util.collection

import android.os.Build
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray
import kotlin.experimental.ExperimentalTypeInference

@Suppress("NOTHING_TO_INLINE")
inline fun <T> SparseArray<T>.forEachIndexed(action: (index: Int, key: Int, value: T) -> Unit) {
    // Indices run in ascending key order, since these arrays keep their keys sorted. The range is
    // fixed from size() once, before the first call, so action must not add or remove entries.
    for (index in 0 until size()) {
        // keyAt and valueAt share the same index, so key and value always belong to the same
        // entry.
        action(index, keyAt(index), valueAt(index))
    }
}

fun <T> SparseArray<T>.contentEquals(other: SparseArray<*>?): Boolean {
    // A member function wins over an extension with the same signature, so on API 31 and above
    // this call reaches the platform method, not this function.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return contentEquals(other)
    else when {
        other == null -> false
        // Differing sizes settle the answer before any lookup, so the loop below only runs for
        // arrays with the same number of entries.
        size() != other.size() -> false
        else -> {
            for (index in 0 until size()) {
                val key = keyAt(index)
                val value = valueAt(index)
                // Values are compared with equals(). A key absent from other fails the check, even
                // for a null value, which other[key] would also yield.
                if (other.indexOfKey(key) < 0 || value != other[key]) {
                    return false
                }
            }
            true
        }
    }
}

fun SparseBooleanArray.contentEquals(other: SparseBooleanArray?): Boolean {
    return when {
        other == null -> false
        size() != other.size() -> false
        else -> {
            for (index in 0 until size()) {
                val key = keyAt(index)
                val value = valueAt(index)
                // A key absent from other fails the check; other[key] alone would read it as
                // false, the default of SparseBooleanArray.get.
                if (other.indexOfKey(key) < 0 || value != other[key]) {
                    return false
                }
            }
            true
        }
    }
}

fun SparseIntArray.contentEquals(other: SparseIntArray?): Boolean {
    return when {
        other == null -> false
        size() != other.size() -> false
        else -> {
            for (index in 0 until size()) {
                val key = keyAt(index)
                val value = valueAt(index)
                // A key absent from other fails the check; other[key] alone would read it as 0.
                if (other.indexOfKey(key) < 0 || value != other[key]) {
                    return false
                }
            }
            true
        }
    }
}

fun SparseBooleanArray.forEachIndexed(action: (index: Int, key: Int, value: Boolean) -> Unit) {
    for (index in 0 until size()) {
        action(index, keyAt(index), valueAt(index))
    }
}

fun <T> LongSparseArray<T>.contentEquals(other: LongSparseArray<*>?): Boolean {
    return when {
        other == null -> false
        size() != other.size() -> false
        else -> {
            for (index in 0 until size()) {
                val key = keyAt(index)
                val value = valueAt(index)
                // A key absent from other fails the check, as in the SparseArray version above.
                if (other.indexOfKey(key) < 0 || value != other[key]) {
                    return false
                }
            }
            true
        }
    }
}

fun SparseLongArray.contentEquals(other: SparseLongArray?): Boolean {
    return when {
        other == null -> false
        size() != other.size() -> false
        else -> {
            for (index in 0 until size()) {
                val key = keyAt(index)
                val value = valueAt(index)
                // A key absent from other fails the check; other[key] alone would read it as 0.
                if (other.indexOfKey(key) < 0 || value != other[key]) {
                    return false
                }
            }
            true
        }
    }
}

inline fun SparseIntArray.forEachIndexed(action: (index: Int, key: Int, value: Int) -> Unit) {
    for (index in 0 until size()) {
        action(index, keyAt(index), valueAt(index))
    }
}

inline fun SparseLongArray.forEachIndexed(action: (index: Int, key: Int, value: Long) -> Unit) {
    for (index in 0 until size()) {
        action(index, keyAt(index), valueAt(index))
    }
}

inline fun <T> LongSparseArray<T>.forEachIndexed(action: (index: Int, key: Long, value: T) -> Unit) {
    for (index in 0 until size()) {
        action(index, keyAt(index), valueAt(index))
    }
}

/**
 * Stops at the first entry that matches; an empty array gives false.
 */
fun SparseIntArray.any(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (predicate(keyAt(index), valueAt(index))) {
            return true
        }
    }
    return false
}

fun SparseBooleanArray.any(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (predicate(keyAt(index), valueAt(index))) {
            return true
        }
    }
    return false
}

fun SparseLongArray.any(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (predicate(keyAt(index), valueAt(index))) {
            return true
        }
    }
    return false
}

fun <T> SparseArray<T>.any(predicate: (key: Int, value: T) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (predicate(keyAt(index), valueAt(index))) {
            return true
        }
    }
    return false
}

fun <T> LongSparseArray<T>.any(predicate: (key: Long, value: T) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (predicate(keyAt(index), valueAt(index))) {
            return true
        }
    }
    return false
}

/**
 * Stops at the first entry that fails; an empty array gives true, as for Kotlin collections.
 */
fun SparseIntArray.all(predicate: (key: Int, value: Int) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (!predicate(keyAt(index), valueAt(index))) {
            return false
        }
    }
    return true
}

fun SparseBooleanArray.all(predicate: (key: Int, value: Boolean) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (!predicate(keyAt(index), valueAt(index))) {
            return false
        }
    }
    return true
}

fun SparseLongArray.all(predicate: (key: Int, value: Long) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (!predicate(keyAt(index), valueAt(index))) {
            return false
        }
    }
    return true
}

fun <T> SparseArray<T>.all(predicate: (key: Int, value: T) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (!predicate(keyAt(index), valueAt(index))) {
            return false
        }
    }
    return true
}

fun <T> LongSparseArray<T>.all(predicate: (key: Long, value: T) -> Boolean): Boolean {
    for (index in 0 until size()) {
        if (!predicate(keyAt(index), valueAt(index))) {
            return false
        }
    }
    return true
}

/**
 * Returns a [SparseArray] containing the elements from the given array indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of the elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Array<out T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> {
    // Capacity is preset to the element count so no growth happens while filling; duplicate keys
    // only leave the array smaller than that.
    val result = SparseArray<T>(size)
    for (item in this) {
        // put replaces the value of an existing key, which is why the last element wins.
        // keySelector runs once per element, in array order.
        result.put(keySelector(item), item)
    }
    return result
}

/**
 * Returns a [SparseArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given array.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@OverloadResolutionByLambdaReturnType
inline fun <T, V> Array<out T>.sparseAssociate(transform: (T) -> IntObjectPair<out V>): SparseArray<V> {
    val result = SparseArray<V>(size)
    for (item in this) {
        // The pair is split through its component1 and component2 functions; a repeated key
        // overwrites the earlier value on put.
        val (key, value) = transform(item)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseIntArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given array.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateInt")
inline fun <T> Array<out T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray {
    val result = SparseIntArray(size)
    for (item in this) {
        val (key, value) = transform(item)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given array.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateBoolean")
inline fun <T> Array<out T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray {
    val result = SparseBooleanArray(size)
    for (item in this) {
        val (key, value) = transform(item)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseLongArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given array.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateLong")
inline fun <T> Array<out T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray {
    val result = SparseLongArray(size)
    for (item in this) {
        val (key, value) = transform(item)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseArray] containing the elements from the given collection indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Iterable<T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> {
    // An Iterable gives no size up front, so the array starts at its default capacity and grows as
    // entries are added.
    val result = SparseArray<T>()
    for (element in this) {
        result.put(keySelector(element), element)
    }
    return result
}

/**
 * Returns a [SparseIntArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given collection.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@OverloadResolutionByLambdaReturnType
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray {
    val result = SparseIntArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given collection.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateBoolean")
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray {
    val result = SparseBooleanArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseLongArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given collection.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateLong")
inline fun <T> Iterable<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray {
    val result = SparseLongArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseArray] containing the elements from the given sequence indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Sequence<T>.sparseAssociateBy(keySelector: (T) -> Int): SparseArray<T> {
    // A sequence is consumed once here; an infinite sequence never returns.
    val result = SparseArray<T>()
    for (element in this) {
        result.put(keySelector(element), element)
    }
    return result
}

/**
 * Returns a [SparseIntArray] containing key-value pairs
 * provided by [transform] function applied to elements of a given sequence.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@OverloadResolutionByLambdaReturnType
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntPair): SparseIntArray {
    val result = SparseIntArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseBooleanArray] containing key-value pairs
 * provided by [transform] function applied to elements of a given sequence.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateBoolean")
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntBooleanPair): SparseBooleanArray {
    val result = SparseBooleanArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [SparseLongArray] containing key-value pairs
 * provided by [transform] function applied to elements of a given sequence.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
@JvmName("sparseAssociateLong")
inline fun <T> Sequence<T>.sparseAssociate(transform: (T) -> IntLongPair): SparseLongArray {
    val result = SparseLongArray()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing the elements from the given array indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of the elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Array<out T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> {
    // Same sizing and last-wins rule as the Int-keyed version, with Long keys.
    val result = LongSparseArray<T>(size)
    for (item in this) {
        result.put(keySelector(item), item)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given array.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
inline fun <T, V> Array<out T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> {
    val result = LongSparseArray<V>(size)
    for (item in this) {
        val (key, value) = transform(item)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing the elements from the given collection indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Iterable<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> {
    val result = LongSparseArray<T>()
    for (element in this) {
        result.put(keySelector(element), element)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing key-value pairs
 * provided by [transform] function applied to elements of the given collection.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
inline fun <T, V> Iterable<T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> {
    val result = LongSparseArray<V>()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing the elements from the given sequence indexed by the key
 * returned from [keySelector] function applied to each element.
 *
 * If any of elements produced by [keySelector] function is the same, the resulting array will contain
 * the last one for the key.
 */
inline fun <T> Sequence<T>.longSparseAssociateBy(keySelector: (T) -> Long): LongSparseArray<T> {
    val result = LongSparseArray<T>()
    for (element in this) {
        result.put(keySelector(element), element)
    }
    return result
}

/**
 * Returns a [LongSparseArray] containing key-value pairs
 * provided by [transform] function applied to elements of a given sequence.
 *
 * If any of two pairs would have the same key the last one gets added to the array.
 */
inline fun <T, V> Sequence<T>.longSparseAssociate(transform: (T) -> LongObjectPair<out V>): LongSparseArray<V> {
    val result = LongSparseArray<V>()
    for (element in this) {
        val (key, value) = transform(element)
        result.put(key, value)
    }
    return result
}

/**
 * Returns a sequence from given [SparseArray].
 */
fun <T> SparseArray<T>.asSequence(): Sequence<IntObjectPair<T>> {
    // The sequence is built over this array, so entries are produced when the sequence is iterated
    // rather than here.
    return SparseArraySequence(this)
}

fun SparseIntArray.asSequence(): Sequence<IntPair> {
    return SparseIntArraySequence(this)
}

fun SparseBooleanArray.asSequence(): Sequence<IntBooleanPair> {
    return SparseBooleanArraySequence(this)
}

fun SparseLongArray.asSequence(): Sequence<IntLongPair> {
    return SparseLongArraySequence(this)
}

/**
 * Returns a sequence from given [LongSparseArray].
 */
fun <T> LongSparseArray<T>.asSequence(): Sequence<LongObjectPair<T>> {
    return LongSparseArraySequence(this)
}

/**
 * Pairs are put in argument order, so a repeated key keeps its last value; capacity matches the
 * pair count.
 */
fun <T> sparseArrayOf(vararg pairs: Pair<Int, T>): SparseArray<T> {
    val result = SparseArray<T>(pairs.size)
    for ((key, value) in pairs) {
        result.put(key, value)
    }
    return result
}

/**
 * The vararg parameter is a Pair array on the JVM for every overload, so each variant needs its
 * own JVM name to avoid a signature clash.
 */
@JvmName("sparseIntArrayOf")
fun sparseArrayOf(vararg pairs: Pair<Int, Int>): SparseIntArray {
    // Capacity equals the number of pairs; with no arguments this yields an empty array.
    val result = SparseIntArray(pairs.size)
    for ((key, value) in pairs) {
        result.put(key, value)
    }
    return result
}

@JvmName("sparseLongArrayOf")
fun sparseArrayOf(vararg pairs: Pair<Int, Long>): SparseLongArray {
    val result = SparseLongArray(pairs.size)
    for ((key, value) in pairs) {
        result.put(key, value)
    }
    return result
}

@JvmName("longSparseArrayOf")
fun <T> sparseArrayOf(vararg pairs: Pair<Long, T>): LongSparseArray<T> {
    val result = LongSparseArray<T>(pairs.size)
    for ((key, value) in pairs) {
        result.put(key, value)
    }
    return result
}
