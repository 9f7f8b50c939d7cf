package com.gardenor.util.coroutines

/**
 * Returns a new [MutableStateFlowList] with the specified elements
 */
fun <T> mutableStateFlowListOf(vararg elements: T): MutableStateFlowList<T> = MutableStateFlowList(elements.asList())
