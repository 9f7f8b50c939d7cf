/*
 * Wraps a packed ARGB int in an inline class. Its constructors build the int from channels or
 * replace an existing color's alpha.
 */
package com.gardenor.util.colors

import androidx.core.graphics.ColorUtils

inline class Color(val value: Int) {
    constructor(alpha: Int, red: Int, green: Int, blue: Int) :
        this(android.graphics.Color.argb(alpha, red, green, blue))

    constructor(red: Int, green: Int, blue: Int) : this(android.graphics.Color.rgb(red, green, blue))

    constructor(color: Int, alpha: Int) : this(ColorUtils.setAlphaComponent(color, alpha))
}
