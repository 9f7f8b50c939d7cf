/*
 * Single-method callback handed LayoutParams of type P to modify; it returns nothing.
 */
package com.gardenor.util.view

import android.view.ViewGroup

fun interface LayoutParamsUpdater<P : ViewGroup.LayoutParams> {
    fun updateLayoutParams(params: P)
}
