/*
 * Signals that a flow emitted nothing before its time limit.
 */
package com.gardenor.util.coroutines

class FlowTimeoutException : RuntimeException("Timed out waiting for emission")
