/*
 * Builds a MutableStateFlowSet from the given elements; repeated elements are kept once.
 */
@file:JvmName("MutableStateFlowSetKt")

package com.gardenor.util.coroutines

fun <T> mutableStateFlowSetOf(vararg elements: T): MutableStateFlowSet<T> =
    MutableStateFlowSet(elements.toSet())
