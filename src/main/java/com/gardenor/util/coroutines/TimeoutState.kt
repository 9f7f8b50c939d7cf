/*
 * Sealed hierarchy: an initial marker, a value carrier, and two final markers grouped under Final.
 */
package com.gardenor.util.coroutines

internal sealed class TimeoutState {

    data class Value<T>(val value: T) : TimeoutState()

    sealed class Final : TimeoutState() {
        object Timeout : Final()
        object Done : Final()
    }

    object Initial : TimeoutState()
}
