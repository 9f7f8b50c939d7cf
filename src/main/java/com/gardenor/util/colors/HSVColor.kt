/*
 * Holds a color as hue, saturation, value and alpha, converting to and from packed Color ints
 * through Android's HSV routines.
 */
package com.gardenor.util.colors

data class HSVColor @JvmOverloads constructor(
    val hue: Float,
    val saturation: Float,
    val value: Float,
    val alpha: Int = 255
) {

    private constructor(
        hsv: FloatArray,
        alpha: Int = 255
    ) : this(hsv[0], hsv[1], hsv[2], alpha)

    constructor(color: Color) : this(
        hsv = FloatArray(3).also { android.graphics.Color.colorToHSV(color.value, it) },
        alpha = com.gardenor.util.colors.alpha(color.value)
    )

    val array: FloatArray = floatArrayOf(hue, saturation, value)

    /**
     * The alpha parameter, which defaults to 255, sets the result's alpha, and the alpha property
     * isn't read here.
     */
    fun toColor(alpha: Int = 255): Color {
        return Color(android.graphics.Color.HSVToColor(alpha, this.array))
    }
}
