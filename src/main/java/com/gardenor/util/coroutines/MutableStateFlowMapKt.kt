/*
 * Builds a MutableStateFlowMap from pairs; a later pair with a repeated key overwrites the earlier
 * one.
 */
@file:JvmName("MutableStateFlowMapKt")

package com.gardenor.util.coroutines

fun <K, V> mutableStateFlowMapOf(vararg pairs: Pair<K, V>): MutableStateFlowMap<K, V> =
    MutableStateFlowMap(pairs.toMap())
