@file:JvmName("ColorUtil")

package com.gardenor.util.colors

import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/**
 * Parses a color string with [android.graphics.Color.parseColor].
 *
 * When parsing fails and the string doesn't start with `#`, it is parsed again with a leading `#`.
 *
 * @throws IllegalArgumentException if the `colorString` is null, empty or could not be parsed
 */
fun parseColor(colorString: String?): Color {
    // Null and empty are rejected here because the fallback below reads colorString[0].
    if (colorString.isNullOrEmpty()) {
        throw IllegalArgumentException("Unknown color")
    }
    return try {
        Color(android.graphics.Color.parseColor(colorString))
    } catch (e: IllegalArgumentException) {
        // A string already starting with '#' has failed as given, so it is rethrown. Otherwise it
        // is retried once with '#' added, e.g. "ff0000" becomes "#ff0000". The retry starts with
        // '#', so recursion stops there.
        when (colorString[0]) {
            '#' -> throw e
            else -> parseColor("#$colorString")
        }
    }
}

fun String?.toColor(): Color = parseColor(this)

/**
 * Return the alpha component of a color int. This is the same as saying
 * color >>> 24
 */
fun alpha(color: Int): Int {
    return android.graphics.Color.alpha(color)
}

/**
 * Return the red component of a color int. This is the same as saying
 * (color >> 16) & 0xFF
 */
fun red(color: Int): Int {
    return android.graphics.Color.red(color)
}

/**
 * Return the green component of a color int. This is the same as saying
 * (color >> 8) & 0xFF
 */
fun green(color: Int): Int {
    return android.graphics.Color.green(color)
}

/**
 * Return the blue component of a color int. This is the same as saying
 * color & 0xFF
 */
fun blue(color: Int): Int {
    return android.graphics.Color.blue(color)
}

/**
 * Multiplies the alpha of [color] by [factor].
 */
fun adjustAlpha(color: Int, factor: Float): Color {
    // Only alpha is scaled: alpha 200 with factor 0.5 gives 100. The result must stay within
    // 0..255, so a factor above 1 on an opaque color, or a negative factor, throws.
    return Color(color, (alpha(color) * factor).roundToInt())
}

/**
 * Replaces the alpha of [color] with [alpha].
 */
fun withAlpha(color: Int, alpha: Int): Color {
    return Color(ColorUtils.setAlphaComponent(color, alpha))
}

/**
 * Each RGB channel is multiplied by factor and truncated, and alpha is kept: red 200 with factor 0.5
 * gives 100. Channels aren't clamped, so factor should keep every channel within 0..255.
 */
fun multiplyColor(
    color: Int,
    factor: Double
): Color = Color(
    alpha(color),
    (red(color) * factor).toInt(),
    (green(color) * factor).toInt(),
    (blue(color) * factor).toInt()
)

/**
 * Rounds each channel to the nearest web-safe level (a multiple of 51).
 */
fun getClosestWebsafeColor(rgb: Int): Color {
    // Maps 0..255 onto six levels and back by 51: red 100 gives 1.96, rounds to 2, and becomes
    // 102.
    val r = (red(rgb) / 255f * 5f).roundToInt() * 51
    val g = (green(rgb) / 255f * 5f).roundToInt() * 51
    val b = (blue(rgb) / 255f * 5f).roundToInt() * 51
    return Color(r, g, b)
}

fun isWebsafe(rgb: Int): Boolean {
    // True only when every RGB channel is 0, 51, 102, 153, 204 or 255; alpha is ignored.
    return red(rgb) % 51 == 0 && green(rgb) % 51 == 0 && blue(rgb) % 51 == 0
}

/**
 * Body text needs a higher contrast ratio than title text.
 */
private const val MIN_CONTRAST_BODY_TEXT = 4.5f
private const val MIN_CONTRAST_TITLE_TEXT = 3.0f

/**
 * Picks white text if it can reach the minimum contrasts on [backgroundColor], else black,
 * each with the lowest alpha that still reaches the contrast.
 */
fun findTextColors(backgroundColor: Color): TextColors {
    val alphaForBodyTextWhiteBg =
        ColorUtils.calculateMinimumAlpha(android.graphics.Color.WHITE, backgroundColor.value, MIN_CONTRAST_BODY_TEXT)
    val alphaForTitleTextWhiteBg =
        ColorUtils.calculateMinimumAlpha(android.graphics.Color.WHITE, backgroundColor.value, MIN_CONTRAST_TITLE_TEXT)

    // calculateMinimumAlpha returns -1 when even opaque text misses the ratio, so white is used
    // only if body and title both reach theirs.
    if (alphaForBodyTextWhiteBg != -1 && alphaForTitleTextWhiteBg != -1) {
        return TextColors(
            body = Color(
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.WHITE,
                    alphaForBodyTextWhiteBg
                )
            ),
            title = Color(
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.WHITE,
                    alphaForTitleTextWhiteBg
                )
            )
        )
    }

    val alphaForBodyTextBlackBg =
        ColorUtils.calculateMinimumAlpha(android.graphics.Color.BLACK, backgroundColor.value, MIN_CONTRAST_BODY_TEXT)
    val alphaForTitleTextBlackBg =
        ColorUtils.calculateMinimumAlpha(android.graphics.Color.BLACK, backgroundColor.value, MIN_CONTRAST_TITLE_TEXT)

    if (alphaForBodyTextBlackBg != -1 && alphaForTitleTextBlackBg != -1) {
        return TextColors(
            body = Color(
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.BLACK,
                    alphaForBodyTextBlackBg
                )
            ),
            title = Color(
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.BLACK,
                    alphaForTitleTextBlackBg
                )
            )
        )
    }
    // Neither color meets both ratios, so body and title are chosen separately, preferring white.
    return TextColors(
        body = Color(
            if (alphaForBodyTextWhiteBg != -1) {
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.WHITE,
                    alphaForBodyTextWhiteBg
                )
            } else {
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.BLACK,
                    alphaForBodyTextBlackBg
                )
            }
        ),
        title = Color(
            if (alphaForTitleTextWhiteBg != -1) {
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.WHITE,
                    alphaForTitleTextWhiteBg
                )
            } else {
                ColorUtils.setAlphaComponent(
                    android.graphics.Color.BLACK,
                    alphaForTitleTextBlackBg
                )
            }
        )
    )
}
