/*
 * Keeps a mutable collection in a MutableStateFlow and exposes it as a flow of its read-only type
 * C. Changes go through update or doAndUpdate, which rewrap the collection so collectors get each
 * change even when the instance is the same. Collectors get the live instance, while snapshot and
 * asStateFlow give results of the subclass's copy.
 */
package com.gardenor.util.coroutines

import com.gardenor.util.collection.StateCollection
import java.util.UUID
import java.util.UUID.randomUUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

abstract class StateFlowCollection<C, MC : C>(
    initial: MC,
) : AbstractFlow<C>(),
    StateCollection<C> {

    // The random id makes every update a distinct value, so the flow emits even for the same mutable instance
    private data class UniqueCollection<MC>(val collection: MC, val id: UUID = randomUUID())

    private val flow = MutableStateFlow(UniqueCollection(initial))

    val value: C
        get() = collection

    protected val collection: MC
        get() = flow.value.collection

    protected fun update(newValue: C = collection) {
        // Stores the result of asMutable rather than newValue itself; with no argument it
        // republishes the current instance.
        flow.value = UniqueCollection(newValue.asMutable())
    }

    protected fun <R> doAndUpdate(action: MC.() -> R) = collection.let { collection ->
        action(collection).also { result ->
            if (result is Boolean && !result) return@also
            update(collection)
        }
    }

    override suspend fun collectSafely(collector: FlowCollector<C>) {
        // Each collector receives the shared mutable instance, not a copy.
        collector.emitAll(flow.map { it.collection })
    }

    override fun refresh() = update()

    final override fun snapshot() = flow.value.collection.copy()

    fun asStateFlow(scope: CoroutineScope): StateFlow<C> = flow
        .asStateFlow()
        .map { it.collection.copy() }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            flow.value.collection.copy(),
        )

    fun <R> mapToState(
        coroutineScope: CoroutineScope,
        started: SharingStarted = SharingStarted.Eagerly,
        transform: (C) -> R
    ): StateFlow<R> = flow
        .map { transform(it.collection) }
        .stateIn(
            coroutineScope,
            started,
            transform(flow.value.collection),
        )

    protected abstract fun C.asMutable(): MC

    protected abstract fun MC.copy(): C
}
