/*
 * Pairs the body and title text colors that findTextColors picks.
 */
package com.gardenor.util.colors

data class TextColors(val body: Color, val title: Color)
