/*
 * Bit-flag helpers over plain Int masks, and over BitSet for add, remove and contains. They test,
 * set, clear or flip flags by folding each flag into the mask, and each mutating helper returns a
 * new BitSet.
 */
@file:JvmName("FlagUtil")

package com.gardenor.util.math

fun any(bits: Int, vararg flags: Int) = flags.any { bits contains it }

fun all(bits: Int, vararg flags: Int) = flags.all { bits contains it }

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
fun remove(bits: Int, vararg flags: Int) =
    BitSet(flags.fold(bits) { acc: Int, flag: Int -> acc and flag.inv() })

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
fun add(bits: Int, vararg flags: Int) =
    BitSet(flags.fold(bits) { acc: Int, flag: Int -> acc or flag })

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
fun toggle(bits: Int, vararg flags: Int) =
    BitSet(flags.fold(bits) { acc: Int, flag: Int -> acc xor flag })

/**
 * Named infix functions bind tighter than ==, so this reads (this and flag) == flag. For example,
 * 0b0110 contains 0b0010 is true, and a flag of 0 is always contained.
 */
infix fun Int.contains(flag: Int) = this and flag == flag

fun remove(bits: BitSet, vararg flags: Int) = remove(bits.value, *flags)

fun add(bits: BitSet, vararg flags: Int) = add(bits.value, *flags)

infix fun BitSet.contains(flag: Int) = value contains flag
