/*
 * Checks the collection helpers: null-safe list and array queries, caches that run their creator
 * only on a miss, sparse arrays built from collections and walked as sequences, a sorted set of
 * distinct ints, bit-flag arithmetic and number-to-primitive conversion. Each test feeds small
 * literal inputs and compares the results against expected values worked out by hand.
 */
package com.gardenor.util.collection

import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.gardenor.util.math.add
import com.gardenor.util.math.all
import com.gardenor.util.math.any
import com.gardenor.util.math.contains
import com.gardenor.util.math.remove
import com.gardenor.util.math.toggle
import com.gardenor.util.primitives.toDoubleArray
import com.gardenor.util.primitives.toIntArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionTest {
    private enum class Day { MON, TUE, WED }

    @Test
    fun nullSafeCollectionHelpers() {
        assertTrue((null as List<Int>?).isEmpty())
        assertFalse(intArrayOf(1).isEmpty())
        assertEquals(-1, (null as Array<String>?).indexOf("a"))
        // cut(2) splits the list into runs of two, leaving the odd fifth element alone in the last
        // chunk.
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), listOf(1, 2, 3, 4, 5).cut(2))
        // concat keeps the duplicate 2, while merge on the next line folds all inputs into one
        // set.
        assertEquals(listOf(1, 2, 2), concat(listOf(1, 2), listOf(2)))
        assertEquals(setOf(1, 2, 3), merge(listOf(1, 2), listOf(2), listOf(3, 1)))
        assertEquals(listOf("a", "b"), mutableListOf("a", null, "b").apply { removeNulls() })
        assertArrayEquals(arrayOf<CharSequence>("x", "y"), listOf("x", "y").toArray(CharSequence::class.java))
        assertTrue(arrayOf("x", "y").asCollection().contains("y"))
        // Only the first entry whose value is a, key 1, is removed, so key 3 keeps its a.
        assertEquals(mapOf(2 to "b", 3 to "a"), mutableMapOf(1 to "a", 2 to "b", 3 to "a").apply { removeFirst { _, v -> v == "a" } })
        assertEquals(setOf(Day.MON, Day.WED), enumSetOf(Day.WED, Day.MON))
        assertArrayEquals(intArrayOf(2, 4), listOf(1, 2).mapToIntArray { it * 2 })
    }

    @Test
    fun cachesRunTheCreatorOnlyOnAMiss() {
        var runs = 0
        // The seeded entry for a is served without running the creator; abc runs it once, giving
        // length 3, and the second read hits the cache.
        val cache = SimpleCache<String, Int>(mapOf("a" to 1)) { runs++; it.length }
        assertEquals(1, cache["a"])
        assertEquals(3, cache["abc"])
        assertEquals(3, cache["abc"])
        assertEquals(1, runs)
        // WED has ordinal 2, and the repeated read leaves runs at 2, so the enum cache stores its
        // values too.
        val enumCache = SimpleEnumCache(Day::class.java, isSynchronized = true) { runs++; it.ordinal }
        assertEquals(2, enumCache[Day.WED])
        assertEquals(2, enumCache[Day.WED])
        assertEquals(2, runs)
    }

    @Test
    fun buildsAndWalksSparseArrays() {
        // ann and bob both have length 3, so the later bob takes key 3; the sequence yields pairs
        // in ascending key order.
        val names = arrayOf("ann", "bob", "cy").sparseAssociateBy { it.length }
        assertEquals("bob", names[3])
        assertEquals(listOf(IntObjectPair(2, "cy"), IntObjectPair(3, "bob")), names.asSequence().toList())
        val lengths: SparseIntArray = listOf("ann", "cy").sparseAssociate { IntPair(it.length, it[0].code) }
        assertTrue(lengths.contentEquals(SparseIntArray().apply { put(2, 'c'.code); put(3, 'a'.code) }))
        assertEquals(listOf(IntBooleanPair(1, true)), sequenceOf(1).sparseAssociate { IntBooleanPair(it, true) }.asSequence().toList())
        // The value of a exists under key 3, but key 2 fails k > 2, so all is false.
        assertTrue(lengths.any { _, v -> v == 'a'.code } && !lengths.all { k, _ -> k > 2 })
        val ids = listOf(7L, 9L).longSparseAssociate { LongObjectPair(it, "#$it") }
        assertEquals(listOf(LongObjectPair(7L, "#7"), LongObjectPair(9L, "#9")), ids.asSequence().toList())
        val key = 1
        assertTrue(sparseArrayOf(key to "a").contentEquals(SparseArray<String>().apply { put(1, "a") }))
        assertFalse(LongSparseArray<String>().contentEquals(ids))
        // Equal values stored under different keys do not count as equal content.
        assertFalse(SparseBooleanArray().apply { put(1, false) }.contentEquals(SparseBooleanArray().apply { put(2, false) }))
    }

    @Test(expected = ConcurrentModificationException::class)
    fun aSparseSequenceFailsWhenTheArrayChangesSize() {
        val key = 1
        val array = sparseArrayOf(key to "a", key + 1 to "b")
        // Removing an entry during iteration changes the array's size, which the sequence is
        // expected to report as ConcurrentModificationException.
        array.asSequence().forEach { array.remove(2) }
    }

    @Test
    fun sparseIntSetKeepsDistinctIntsInAscendingOrder() {
        // The duplicate 5 is kept once and values come out ascending; plus returns a new set, so 2
        // never enters the original.
        val set = SparseIntSet(intArrayOf(5, 1, 5, 3))
        set.remove(3)
        assertEquals(listOf(1, 5), set.toList())
        assertEquals(listOf(1, 2, 5), (set + sequenceOf(2)).toList())
        assertFalse(2 in set)
    }

    @Test
    fun bitFlags() {
        // add ORs the flags into 0b1101, removing 0b1000 leaves 0b0101, and toggling 0b1001 flips
        // bits 0 and 3 to give 0b0100. any needs one of the given bits, all needs every one, and
        // contains needs every bit of its mask.
        val flags = add(0b0001, 0b0100, 0b1000).value
        assertEquals(0b1101, flags)
        assertEquals(0b0101, remove(flags, 0b1000).value)
        assertEquals(0b0100, toggle(flags, 0b1001).value)
        assertTrue(any(flags, 0b0010, 0b0100) && !all(flags, 0b0010, 0b0100))
        assertTrue(flags contains 0b1100)
    }

    @Test
    fun numbersToPrimitiveArrays() {
        // 3.9 truncates to 3, and Long.MAX_VALUE keeps only its low 32 bits, all ones, giving -1;
        // a null list yields null.
        assertArrayEquals(intArrayOf(3, -1), listOf(3.9, Long.MAX_VALUE).toIntArray())
        assertArrayEquals(doubleArrayOf(1.0, 2.5), listOf(1, 2.5f).toDoubleArray(), 0.0)
        assertNull((null as List<Number>?).toIntArray())
    }
}
