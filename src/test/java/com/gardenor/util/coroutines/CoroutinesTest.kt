/*
 * Checks the coroutine helpers: state-flow backed list, set, map and sparse-array wrappers, a
 * timeout operator and small flow utilities. The record helper collects on Dispatchers.Unconfined,
 * so each emission is copied synchronously inside the mutating call and the recorded lists can be
 * asserted at once. Collectors never finish on their own, so each test cancels its children and
 * any extra scope to let runBlocking return.
 */
package com.gardenor.util.coroutines

import android.util.SparseArray
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoroutinesTest {
    /** Collects [flow] at once on this thread, keeping a copy of each value. */
    private fun <T, R> CoroutineScope.record(flow: kotlinx.coroutines.flow.Flow<T>, copy: (T) -> R) =
        mutableListOf<R>().also { values -> launch(Dispatchers.Unconfined) { flow.collect { values += copy(it) } } }

    @Test
    fun aStateFlowListEmitsAfterEachRealChange() = runBlocking {
        val list = mutableStateFlowListOf(1)
        val seen = record(list) { it.toList() }
        list.add(2)
        list.remove(5)
        list.removeAt(0)
        list.replace(listOf(7, 8))
        // remove(5) finds nothing and emits nothing, each real change emits, and replace emits
        // once for the whole swap.
        assertEquals(listOf(listOf(1), listOf(1, 2), listOf(2), listOf(7, 8)), seen)
        assertEquals(listOf(7, 8), list.snapshot())
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // The derived StateFlow first replays the current [7, 8], then follows the add.
        val states = record(list.asStateFlow(scope)) { it.toList() }
        list.add(9)
        assertEquals(listOf(listOf(7, 8), listOf(7, 8, 9)), states)
        scope.cancel()
        coroutineContext.cancelChildren()
    }

    @Test
    fun aStateFlowSetSkipsDuplicates() = runBlocking {
        val set = mutableStateFlowSetOf("a")
        val seen = record(set) { it.toSet() }
        // Adding an element that is already present emits nothing.
        set.add("a")
        set.add("b")
        assertEquals(listOf(setOf("a"), setOf("a", "b")), seen)
        coroutineContext.cancelChildren()
    }

    @Test
    fun aStateFlowMapEmitsWhenAFalseValueIsReplacedOrRemoved() = runBlocking {
        val map = mutableStateFlowMapOf("wifi" to false)
        val seen = record(map) { it.toMap() }
        // Each change emits, including the switch from true back to false and the removal.
        map["wifi"] = true
        map["wifi"] = false
        map.remove("wifi")
        assertEquals(listOf(mapOf("wifi" to false), mapOf("wifi" to true), mapOf("wifi" to false), mapOf()), seen)
        coroutineContext.cancelChildren()
    }

    @Test
    fun aStateFlowSparseArrayEmitsOnEachChangeAndMapsToState() = runBlocking {
        val array = StateFlowSparseArray(SparseArray<String>().apply { put(1, "a") })
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val size = array.mapToState(scope) { it.size() }
        val seen = record(array) { it.size() }
        array.put(2, "b")
        array[3] = "c"
        array.delete(1)
        // put, the index setter and delete each emit, taking the size from 1 up to 3 and then down
        // to 2.
        assertEquals(listOf(1, 2, 3, 2), seen)
        assertEquals(2, size.value)
        assertEquals("b", array.asStateFlow(scope).value[2])
        scope.cancel()
        coroutineContext.cancelChildren()
    }

    @Test
    fun aStateFlowSparseBooleanArrayEmitsOnEachChange() = runBlocking {
        val array = StateFlowSparseBooleanArray()
        val seen = record(array) { it.size() }
        array.put(4, true)
        array.refresh()
        // refresh emits the same content again, giving sizes 0, 1, 1.
        assertEquals(listOf(0, 1, 1), seen)
        assertEquals(true, array.get(4))
        coroutineContext.cancelChildren()
    }

    @Test
    fun timeoutCompletesTheFlowWhenNoValueComesInTime() = runBlocking {
        // The 50 ms gap fits in the 500 ms window but the 2000 ms gap does not, so the flow ends
        // after 2 instead of failing; an upstream error still propagates.
        val values = flow { emit(1); delay(50); emit(2); delay(2_000); emit(3) }.timeout(500).toList()
        assertEquals(listOf(1, 2), values)
        val failure = runCatching { flow { emit(1); error("lost") }.timeout(500).toList() }.exceptionOrNull()
        assertEquals("lost", failure?.message)
    }

    @Test
    fun flowHelpersEmitAndCollect() = runBlocking {
        val events = MutableSharedFlow<Unit>(replay = 1)
        val numbers = MutableSharedFlow<Int>(replay = 1)
        val viewModel = object : ViewModel() {}
        numbers.emit(viewModel, 5)
        events.call(viewModel)
        // The replay of one lets the test read what the ViewModel helpers emitted.
        assertEquals(listOf(5), numbers.replayCache)
        assertEquals(listOf(Unit), events.replayCache)
        assertEquals(listOf(1 to "a"), combineToPair(flowOf(1), flowOf("a")).toList())
        val state = MutableStateFlow(2)
        val doubled = state.mapToState(this) { it * 2 }
        val seen = mutableListOf<Int>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.startCollection(state) { seen += it }
        state.value = 3
        // startCollection delivers the current 2 and then 3, while doubled still holds 4, twice
        // the starting 2.
        assertEquals(listOf(2, 3), seen)
        assertEquals(4, doubled.value)
        scope.cancel()
        coroutineContext.cancelChildren()
    }
}
