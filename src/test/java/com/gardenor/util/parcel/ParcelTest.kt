/*
 * Robolectric tests for the parcel helpers. Sparse arrays, enums and enum lists are stored in a
 * Bundle, an Intent, a raw Parcel and WorkManager Data, then read back. Bundles go through real
 * parcel marshalling, so the values must survive serialization and not only in-memory storage.
 * Also covered: putValue per type and its rejection of an unknown type, content-based bundle
 * equality, Bundle-to-Data conversion, and logcat printing.
 */
package com.gardenor.util.parcel

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Parcel
import android.util.LongSparseArray
import android.util.SparseBooleanArray
import android.util.SparseLongArray
import androidx.work.Data
import com.gardenor.util.collection.contentEquals
import com.gardenor.util.collection.IntPair
import com.gardenor.util.collection.sparseAssociate
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private enum class Seat { FRONT, MIDDLE, BACK }

    /** Writes this bundle to a parcel and reads it back. */
    private fun Bundle.roundTrip(): Bundle {
        // The parcel's position is reset to 0 because writing leaves it at the end. It is recycled
        // only after the bundle has been read out.
        val parcel = Parcel.obtain()
        parcel.writeBundle(this)
        parcel.setDataPosition(0)
        return parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun aBundleRoundTripsSparseArraysAndEnums() {
        val bundle = Bundle().apply {
            // The keys are inserted as 3 then 1, giving 3→30 and 1→10. The check below builds them
            // as 1 then 3, so the comparison depends only on content, not insertion order.
            putSparseIntArray("counts", listOf(3, 1).sparseAssociate { IntPair(it, it * 10) })
            putSparseBooleanArray("flags", SparseBooleanArray().apply { put(2, true) })
            putSparseLongArray("times", SparseLongArray().apply { put(5, 50L) })
            // The element class is passed along with the array so its Point values can be rebuilt
            // when read.
            putLongSparseArray("points", Point::class.java, LongSparseArray<Point>().apply { put(9L, Point(1, 2)) })
            putEnum("seat", Seat.BACK)
            putEnumList("seats", listOf(Seat.FRONT, Seat.MIDDLE))
        }.roundTrip()
        assertTrue(bundle.getSparseIntArray("counts")!!.contentEquals(listOf(1, 3).sparseAssociate { IntPair(it, it * 10) }))
        assertTrue(bundle.getSparseBooleanArray("flags")!![2])
        assertEquals(50L, bundle.getSparseLongArray("times")!![5])
        assertEquals(Point(1, 2), bundle.getLongSparseArray<Point>("points")!![9L])
        assertEquals(Seat.BACK, bundle.reifiedGetEnum<Seat>("seat"))
        assertEquals(listOf(Seat.FRONT, Seat.MIDDLE), bundle.getEnumList("seats", Seat::class.java))
        // Storing null leaves the key reading back as null.
        bundle.putSparseIntArray("counts", null)
        assertNull(bundle.getSparseIntArray("counts"))
    }

    @Test
    fun putValueStoresEachTypeAndBundlesCompareByContent() {
        val bundle = Bundle().apply {
            // putValue picks the matching typed put from each value's runtime type, including a
            // nested bundle that holds a null.
            putValue("int", 1)
            putValue("text", "a")
            putValue("ints", intArrayOf(1, 2))
            putValue("names", arrayOf("x"))
            putValue("nested", Bundle().apply { putValue("none", null) })
        }
        assertEquals(1, bundle.getInt("int"))
        assertArrayEquals(arrayOf("x"), bundle.getStringArray("names"))
        // A round-tripped copy holds new array instances and still compares equal, so arrays are
        // compared by element. Changing one element of "ints" makes the bundles differ.
        assertTrue(bundle.contentEquals(bundle.roundTrip()))
        assertFalse(bundle.contentEquals(Bundle(bundle).apply { putIntArray("ints", intArrayOf(1, 3)) }))
        // asSequence yields each entry as a key-to-value pair.
        assertEquals(listOf("int" to 1), Bundle().apply { putInt("int", 1) }.asSequence().toList())
    }

    @Test(expected = IllegalArgumentException::class)
    fun putValueRejectsAnUnsupportedType() {
        // A plain Any matches none of the supported types, so putValue throws.
        Bundle().putValue("any", Any())
    }

    @Test
    fun anIntentCarriesSparseArraysAndEnums() {
        val intent = Intent()
            .putSparseIntArray("counts", listOf(4).sparseAssociate { IntPair(it, it * 10) })
            .putLongSparseArrayReified("points", LongSparseArray<Point>().apply { put(1L, Point(3, 4)) })
            .putEnum("seat", Seat.MIDDLE)
        // Copying the intent copies its extras, so the values are read back from the copy.
        val read = Intent(intent)
        assertEquals(40, read.getSparseIntArray("counts")!![4])
        assertEquals(Point(3, 4), read.getLongSparseArray<Point>("points")!![1L])
        assertEquals(Seat.MIDDLE, read.reifiedGetEnum<Seat>("seat"))
    }

    @Test
    fun aParcelCarriesSparseArrays() {
        val parcel = Parcel.obtain()
        // Reads must follow the write order. The null long array is written as a marker, which
        // keeps the following LongSparseArray aligned.
        parcel.writeSparseIntArray(listOf(1).sparseAssociate { IntPair(it, 2) })
        parcel.writeSparseLongArray(null)
        parcel.writeLongSparseArray(LongSparseArray<String>().apply { put(8L, "eight") })
        parcel.setDataPosition(0)
        assertTrue(parcel.readSparseIntArray()!!.contentEquals(listOf(1).sparseAssociate { IntPair(it, 2) }))
        assertNull(parcel.readSparseLongArray())
        assertEquals("eight", parcel.readLongSparseArrayReified<String>()!![8L])
        parcel.recycle()
    }

    @Test
    fun workDataCarriesEnumsAndBundleValues() {
        val data = Data.Builder().putEnum("seat", Seat.FRONT).putEnumList("seats", listOf(Seat.BACK)).build()
        assertEquals(Seat.FRONT, data.getEnum<Seat>("seat"))
        assertEquals(listOf(Seat.BACK), data.getEnumList("seats", Seat::class.java))
        val bundle = Bundle().apply { putInt("n", 3); putIntArray("ns", intArrayOf(1, 2)); putString("s", "x") }
        // Converting a Bundle to Data and back keeps an int, an int array and a string.
        val back = bundle.toData().toBundle()
        assertEquals(3, back.getInt("n"))
        assertArrayEquals(intArrayOf(1, 2), back.getIntArray("ns"))
        assertEquals("x", back.getString("s"))
    }

    @Test
    fun printInLogcatLogsEachEntry() {
        printInLogcat(Bundle().apply { putInt("n", 3) }, "extras")
        // Each bundle entry is logged as "key : value" under the given tag.
        assertEquals(listOf("n : 3"), ShadowLog.getLogsForTag("extras").map { it.msg })
    }
}
