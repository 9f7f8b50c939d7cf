/*
 * Checks the LiveData helpers: observable list, set, map and sparse-array wrappers, changes posted
 * from a background thread, a single-shot event and a null-skipping observer. The record helper
 * observes forever, so it sees every notify without a lifecycle owner. Owner stays RESUMED, so
 * lifecycle-bound observers get values at once.
 */
package com.gardenor.util.lifecycle

import android.os.Looper
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {
    private class Owner : LifecycleOwner {
        /**
         * RESUMED makes observers registered with this owner active straight away.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle() = registry
    }

    /** Observes [data] forever, keeping a copy of each value. */
    private fun <T, R> record(data: LiveData<T>, copy: (T) -> R) =
        mutableListOf<R>().also { values -> data.observeForever { values += copy(it) } }

    @Test
    fun liveCollectionsNotifyAfterEachChange() {
        val list = mutableLiveListOf("a")
        val lists = record(list) { it.toList() }
        list.add("b")
        list.remove("z")
        list[0] = "c"
        // Removing the missing z notifies nothing, while the add and the index set each notify
        // once.
        assertEquals(listOf(listOf("a"), listOf("a", "b"), listOf("c", "b")), lists)

        val set = mutableLiveSetOf(1)
        val sets = record(set) { it.toSet() }
        set.add(1)
        set.replace(setOf(2, 3))
        // Adding the existing 1 notifies nothing, and replace notifies once.
        assertEquals(listOf(setOf(1), setOf(2, 3)), sets)

        val map = mutableLiveMapOf("k" to 1)
        val maps = record(map) { it.toMap() }
        map["k"] = 2
        map.remove("k")
        assertEquals(listOf(mapOf("k" to 1), mapOf("k" to 2), mapOf()), maps)
        assertEquals(mapOf<String, Int>(), map.snapshot())
    }

    @Test
    fun liveSparseArraysNotifyAfterEachChange() {
        val array = LiveSparseArray(SparseArray<String>().apply { put(1, "a") })
        val sizes = record(array) { it.size() }
        array.put(2, "b")
        array.delete(1)
        assertEquals(listOf(1, 2, 1), sizes)
        assertEquals("b", array[2])

        val flags = LiveSparseBooleanArray()
        val flagSizes = record(flags) { it.size() }
        flags.put(3, true)
        flags.refresh()
        // refresh notifies again with unchanged content, so the size 1 repeats.
        assertEquals(listOf(0, 1, 1), flagSizes)
        assertEquals(true, flags.snapshot()[3])
    }

    @Test
    fun changesFromAnotherThreadArePosted() {
        val list = MutableLiveList<Int>()
        val data = MutableLiveData<Int>()
        thread { list.add(1); data.changeValue(4) }.join()
        // Changes made off the main thread are posted, so the main looper must run before the
        // values appear.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), list.value)
        assertEquals(4, data.value)
    }

    @Test
    fun aSingleLiveEventDeliversEachValueOnceToEachObserver() {
        val owner = Owner()
        val event = SingleLiveEvent<String>()
        event.setValue("before")
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        val secondObserver = Observer<String> { second += it }
        event.observe(owner, Observer { first += it })
        event.observe(owner, secondObserver)
        event.setValue("shown")
        // before was set while nothing observed and is not delivered on observe; shown reaches
        // both observers once.
        assertEquals(listOf("shown"), first)
        assertEquals(listOf("shown"), second)
        event.removeObserver(secondObserver)
        event.setValue("again")
        // After its removal the second observer gets nothing more, while the first still receives
        // again.
        assertEquals(listOf("shown"), second)
        assertEquals(listOf("shown", "again"), first)
    }

    @Test
    fun removingTheOnlyObserverOfASingleLiveEventLeavesNone() {
        val event = SingleLiveEvent<String>()
        val observer = Observer<String> { }
        event.observe(Owner(), observer)
        event.removeObserver(observer)
        // Removing the only observer must leave the event with none.
        assertFalse(event.hasObservers())
    }

    @Test
    fun observeNotNullSkipsNulls() {
        val data = MutableLiveData<String?>()
        val seen = mutableListOf<String>()
        data.observeNotNull(Owner()) { seen += it!! }
        data.value = null
        data.value = "x"
        data.refresh()
        // The null is skipped; x arrives once when set and again on refresh.
        assertEquals(listOf("x", "x"), seen)
    }
}
