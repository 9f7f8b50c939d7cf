/*
 * Wraps Android calls whose form changed across SDK levels by checking Build.VERSION.SDK_INT at
 * run time, taking the newer API when present and the older, deprecated one otherwise. The helpers
 * share no state; setColorFilter relies on toBlendMode for its Q path. It also measures free
 * storage and builds an elevation state animator for a view.
 */
@file:JvmName("CompatUtil")

package com.gardenor.util.compat

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.StatFs
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.gardenor.util.R

import java.io.File

/**
 * FLAG_IMMUTABLE exists only from M, so older levels get FLAG_UPDATE_CURRENT alone, while M and
 * above get both bits or-ed together.
 */
@JvmField
val PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

/**
 * From R the context's own display is read; below it the WindowManager default display is used,
 * giving null if that service can't be obtained.
 */
@Suppress("DEPRECATION")
val Context.display: Display? get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) getDisplay() else ContextCompat.getSystemService(this, WindowManager::class.java)?.defaultDisplay

inline fun SpannableStringBuilder.append(text: CharSequence, what: Any, flags: Int): SpannableStringBuilder {
    // Members win over extensions in Kotlin, so this call reaches SpannableStringBuilder's own
    // three-argument append rather than this function.
    return append(text, what, flags)
}

@Suppress("DEPRECATION")
fun TextView.setTextAppearance(resId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setTextAppearance(resId) else setTextAppearance(context, resId)
}

/**
 * @return size in bytes of the space available to the app on the filesystem holding [file],
 * or 0 if [file] is null
 */
fun getAvailableSpace(file: File?): Long {
    // 1,000,000 available blocks of 4096 bytes give 4,096,000,000, which is why Long is used.
    if (file == null) return 0
    // StatFs throws IllegalArgumentException when the path can't be queried, so a non-null file is
    // not turned into 0.
    val statFs = StatFs(file.absolutePath)
    return statFs.availableBlocksLong * statFs.blockSizeLong
}

fun fromHtml(source: String?): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
    Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
else
    @Suppress("DEPRECATION") Html.fromHtml(source)

/**
 * Maps a [PorterDuff.Mode] to its [BlendMode] equivalent.
 */

fun PorterDuff.Mode.toBlendMode(): BlendMode = when (this) {
    // ADD is the only mode whose BlendMode name differs (PLUS); a when expression without else
    // must list every PorterDuff.Mode constant.
    PorterDuff.Mode.ADD -> BlendMode.PLUS
    PorterDuff.Mode.CLEAR -> BlendMode.CLEAR
    PorterDuff.Mode.DARKEN -> BlendMode.DARKEN
    PorterDuff.Mode.DST -> BlendMode.DST
    PorterDuff.Mode.DST_ATOP -> BlendMode.DST_ATOP
    PorterDuff.Mode.DST_IN -> BlendMode.DST_IN
    PorterDuff.Mode.DST_OUT -> BlendMode.DST_OUT
    PorterDuff.Mode.DST_OVER -> BlendMode.DST_OVER
    PorterDuff.Mode.LIGHTEN -> BlendMode.LIGHTEN
    PorterDuff.Mode.MULTIPLY -> BlendMode.MULTIPLY
    PorterDuff.Mode.OVERLAY -> BlendMode.OVERLAY
    PorterDuff.Mode.SCREEN -> BlendMode.SCREEN
    PorterDuff.Mode.SRC -> BlendMode.SRC
    PorterDuff.Mode.SRC_ATOP -> BlendMode.SRC_ATOP
    PorterDuff.Mode.SRC_IN -> BlendMode.SRC_IN
    PorterDuff.Mode.SRC_OUT -> BlendMode.SRC_OUT
    PorterDuff.Mode.SRC_OVER -> BlendMode.SRC_OVER
    PorterDuff.Mode.XOR -> BlendMode.XOR
}

fun Drawable.setColorFilter(@ColorInt color: Int, mode: PorterDuff.Mode) {
    // BlendModeColorFilter and BlendMode need Q; below it the call resolves to Drawable's
    // deprecated member taking the PorterDuff mode.
    @Suppress("DEPRECATION")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) colorFilter = BlendModeColorFilter(color, mode.toBlendMode())
    else setColorFilter(color, mode)
}

/**
 * Separate lossy and lossless WebP formats start at R; below it WEBP comes back whatever lossy is,
 * so getWebPFormat(false) on API 29 gives WEBP.
 */
fun getWebPFormat(lossy: Boolean): Bitmap.CompressFormat {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (lossy) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.WEBP_LOSSLESS
    } else {
        @Suppress("DEPRECATION")
        Bitmap.CompressFormat.WEBP
    }
}

/**
 * States match in the order added, first match winning, so the liftable-but-not-lifted entry must
 * precede plain enabled, which would swallow it. Enabled, liftable and lifted fails the negated
 * lifted test and rises to elevation; the empty set catches disabled views with an instant drop to
 * 0. Any earlier animator is replaced.
 */
@SuppressLint("PrivateResource")
fun View.setTargetElevation(elevation: Float) {
    val stateListAnimator = StateListAnimator()
    val animDuration = resources.getInteger(R.integer.app_bar_elevation_anim_duration).toLong()
    stateListAnimator.addState(
            intArrayOf(android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted),
            ObjectAnimator.ofFloat(this, "elevation", 0f).setDuration(animDuration))
    stateListAnimator.addState(
            intArrayOf(android.R.attr.enabled),
            ObjectAnimator.ofFloat(this, "elevation", elevation).setDuration(animDuration))
    stateListAnimator.addState(intArrayOf(), ObjectAnimator.ofFloat(this, "elevation", 0f).setDuration(0))
    this.stateListAnimator = stateListAnimator
}
