package com.gardenor.util.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Convenience method to emit on a [MutableSharedFlow] in the context of a [ViewModel] without needing more imports
 */
fun <T> MutableSharedFlow<T>.emit(viewModel: ViewModel, value: T) {
    // The emission runs in a new coroutine, so this returns at once even when the buffer is full;
    // if the ViewModel's scope is already cancelled, the value is never emitted.
    viewModel.viewModelScope.launch {
        emit(value)
    }
}

/**
 * Convenience method to invoke a [MutableSharedFlow] in the context of a [ViewModel] without needing more imports
 */
fun MutableSharedFlow<Unit>.call(viewModel: ViewModel) {
    emit(viewModel, Unit)
}

/**
 * When you are unsure what context you're in, use this function to emit on the MutableSharedFlow
 */
suspend fun MutableSharedFlow<Unit>.call() {
    emit(Unit)
}

/**
 * Allows to start a flow collection without creating a viewModelScope instance
 */
fun <T> CoroutineScope.startCollection(flow: Flow<T>, block: suspend (T) -> Unit) {
    launch {
        flow.collect { block(it) }
    }
}

/**
 * Returns a flow that mirrors the original flow. Once no further values are produced by the original flow within the
 * specified timeout period, the resulting flow is completed
 */
fun <T> Flow<T>.timeout(timeoutDelay: Long, timeoutScope: CoroutineScope = CoroutineScope(Dispatchers.Default)): Flow<T> {
    val upstreamFlow = this
    return flow {
        coroutineScope {
            // Values are wrapped so that a null result means that nothing was received within the timeout
            val values = timeoutScope.produce<TimeoutState.Value<T>> {
                // The producer lives in timeoutScope, not in the surrounding coroutineScope, so
                // only the cancel in the finally block stops it.
                upstreamFlow.collect { send(TimeoutState.Value(it)) }
            }
            try {
                while (true) {
                    // Null means either no value within timeoutDelay or a channel closed normally,
                    // and both end the flow; a failed upstream rethrows its error. The Value wrapper
                    // keeps a null element from reading as either.
                    val next = withTimeoutOrNull(timeoutDelay) {
                        values.receiveCatching().onClosed { if (it != null) throw it }.getOrNull()
                    } ?: break
                    this@flow.emit(next.value)
                }
            } finally {
                values.cancel()
            }
        }
    }
}

/**
 * Creates a derived state flow using the given transform on this state flow. It is similar to map, but with an initial
 * value represented by the given transform result for the initial value of this state flow
 */
fun <T, R> StateFlow<T>.mapToState(
    coroutineScope: CoroutineScope,
    started: SharingStarted = SharingStarted.Eagerly,
    transform: (value: T) -> R
): StateFlow<R> {
    // The initial value is computed here, and map computes it again because collecting a StateFlow
    // replays its current value, so transform runs twice on it.
    return map(transform).stateIn(coroutineScope, started, transform(value))
}

/**
 * Nothing is emitted until both flows have produced a value.
 */
fun <T1, T2> combineToPair(f1: Flow<T1>, f2: Flow<T2>): Flow<Pair<T1, T2>> = combine(f1, f2) { f1Values, f2Values -> f1Values to f2Values }
