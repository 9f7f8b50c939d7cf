/*
 * Null-tolerant extension helpers for collections and arrays: emptiness, lookup and last-element
 * checks that treat a null receiver as empty or absent, chunking and joining of lists, copying
 * into typed arrays, synchronized wrappers, and EnumSet and EnumMap builders. The functions keep
 * no state between calls, and the mapToArray variants rely on Array's initializer filling slots in
 * index order.
 */
@file:JvmName("IterUtil")

package com.gardenor.util.collection

import androidx.collection.SimpleArrayMap
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import kotlin.collections.contains
import kotlin.collections.indexOf
import kotlin.collections.isEmpty

/**
 * A null receiver counts as empty; none() stops at the first element, so a lazy iterable is not
 * walked in full.
 */
fun <T> Iterable<T>?.isEmpty() = this == null || none()

fun <T> Array<T>?.isEmpty() = this == null || isEmpty()

fun IntArray?.isEmpty() = this == null || isEmpty()

inline fun <T> emptyIterator(): MutableIterator<T> = Collections.emptyIterator()

/**
 * A null array acts like one without the element, giving -1 here and false in contains below.
 */
fun <T> Array<T>?.indexOf(element: T) = this?.indexOf(element) ?: -1

fun <T> Array<T>?.contains(element: T) = this?.contains(element) ?: false

/**
 * Removes every null element through the iterator's own remove, so the collection is not changed
 * behind the iterator; a null receiver does nothing.
 */
fun <T> MutableIterable<T>?.removeNulls() {
    this?.iterator()?.let { iterator ->
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove()
            }
        }
    }
}

val <T> Iterable<T>?.last: T? get() = this?.lastOrNull()

/**
 * The runtime element type comes from clazz, so a List<Int> with Number::class.java yields a
 * Number[]; exactly size elements are read from the iterator, and a null receiver returns null.
 */
@Suppress("UNCHECKED_CAST")
fun <S, T : S> Collection<T>?.toArray(clazz: Class<S>, ): Array<S>? {
    if (this == null) {
        return null
    }
    val target: Array<S> = java.lang.reflect.Array.newInstance(clazz, size) as Array<S>
    var i = 0
    val iterator = iterator()
    while (i < size) {
        target[i] = iterator.next()
        i++
    }
    return target
}

inline fun <T> Array<T>.cut(chunkSize: Int) = toList().cut(chunkSize)

/**
 * With 7 elements and chunkSize 3, new chunks start at indices 3 and 6, giving [0..2], [3..5],
 * [6]. A chunkSize of 0, or one larger than the list, returns the list itself as the only chunk.
 */
fun <T> List<T>.cut(chunkSize: Int): List<List<T>> {
    if (chunkSize == 0 || chunkSize > size) {
        return listOf(this)
    }
    val chunks = ArrayList<List<T>>()

    var chunk: MutableList<T> = ArrayList()
    for ((i, value) in this.withIndex()) {
        if (i > 0 && i % chunkSize == 0) {
            chunks.add(chunk)
            chunk = ArrayList()
        }
        chunk.add(value)
    }

    // the last few
    if (chunk.isNotEmpty()) {
        chunks.add(chunk)
    }
    return chunks
}

/**
 * With one argument the same list instance comes back, not a copy; otherwise the lists are
 * appended in argument order.
 */
fun <T> concat(vararg lists: List<T>): List<T> = when (lists.size) {
    0 -> emptyList()
    1 -> lists[0]
    else -> {
        val list = ArrayList<T>()
        for (subList in lists) {
            list.addAll(subList)
        }
        list
    }
}

/**
 * Each element is kept once, in order of first appearance.
 */
fun <T> merge(vararg lists: List<T>): Set<T> = when (lists.size) {
    0 -> emptySet()
    1 -> lists[0].toSet()
    2 -> lists[0] union lists[1]
    else -> {
        val merge = LinkedHashSet<T>()
        for (subList in lists) {
            merge.addAll(subList)
        }
        merge
    }
}
/**
 * Each wrapper locks on itself for single calls; iterating one still needs an outer synchronized
 * block on the wrapper.
 */
fun <T> Collection<T>.toConcurrent(): Collection<T> = Collections.synchronizedCollection(this)
fun <T> List<T>.toConcurrent(): List<T> = Collections.synchronizedList(this)
fun <T> Set<T>.toConcurrent(): Set<T> = Collections.synchronizedSet(this)
fun <K, V> Map<K, V>.toConcurrent(): Map<K, V> = Collections.synchronizedMap(this)

fun <T> Array<T>.asCollection(): Collection<T> = ArrayAsCollection(this)

/**
 * Removes only the first entry, in iteration order, for which predicate holds, then returns.
 */
fun <K, V> MutableMap<K, V>.removeFirst(predicate: (K, V) -> Boolean) {
    iterator().run {
        while (hasNext()) {
            next().let { entry ->
                if (predicate(entry.key, entry.value)) {
                    remove()
                    return
                }
            }
        }
    }
}

/**
 * nextInt reads primitive ints, so no value is boxed.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun IntIterator.forEach(action: (Int) -> Unit) {
    while (hasNext()) action(nextInt())
}

inline operator fun <K, V> SimpleArrayMap<K, V>.set(key: K, value: V) = put(key, value)

/**
 * Returns a new, empty EnumSet.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified E: Enum<E>> emptyEnumSet(): EnumSet<E> = EnumSet.noneOf(E::class.java)

/**
 * Returns a new EnumSet filled with specified values.
 */
inline fun <reified E: Enum<E>> enumSetOf(vararg values: E): EnumSet<E> = when {
    values.isEmpty() -> emptyEnumSet()
    values.size == 1 -> EnumSet.of(values[0])
    else -> emptyEnumSet<E>().apply {
        values.forEach(::add)
    }
}

/**
 * Returns an EnumSet containing all the constants of its element type.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified E: Enum<E>> fullEnumSet(): EnumSet<E> = EnumSet.allOf(E::class.java)

inline fun <reified K: Enum<K>, V: Any> enumMap() = EnumMap<K, V>(K::class.java)

/**
 * i counts the filled slots, because Array's initializer runs once per index from 0 upward; each
 * call fetches the entry at that position.
 */
inline fun <K, V, reified R> Map<K, V>.mapToArray(transform: (Map.Entry<K, V>) -> R): Array<R> {
    var i = 0
    return Array(size) {
        transform(entries.elementAt(i)).also {
            i++
        }
    }
}

inline fun <T, reified R> Collection<T>.mapToArray(transform: (T) -> R): Array<R> {
    var i = 0
    return Array(size) {
        transform(elementAt(i)).also {
            i++
        }
    }
}

fun <T> Collection<T>.mapToIntArray(transform: (T) -> Int) = IntArray(size).also { array ->
    var i = 0
    for (v in this) {
        array[i] = transform(v)
        i++
    }
}

inline fun <T, reified R> Array<T>.mapToArray(transform: (T) -> R): Array<R> = Array(size) { i ->
    transform(this[i])
}
