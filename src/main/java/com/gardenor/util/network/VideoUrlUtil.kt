/*
 * Recognizes video links by substring tests on the host and extracts their ids. For YouTube, the
 * short host yields the last path segment, while the other host is matched with a regex over the
 * whole URL. The Dailymotion id trims the last path segment and never checks the host.
 */
@file:JvmName("VideoUrlUtil")

package com.gardenor.util.network

import android.net.Uri
import java.util.regex.Pattern

internal const val YT_SHORT_HOST = ""
internal const val YT_HOST = ""
internal const val DM_SHORT_HOST = ""
internal const val DM_HOST = "dailymotion.com"

/**
 * The lookbehind starts the match right after watch?v=, /videos/ or embed/, and the match runs up
 * to the next #, & or ?. So ...watch?v=abc123&t=5 yields abc123.
 */
private val YT_PATTERN = Pattern.compile("(?<=watch\\?v=|/videos/|embed/)[^#&\\?]*")

fun Uri.isYoutubeLink(): Boolean {
    // A null host makes the comparison with true false.
    return host?.run { contains(YT_HOST) || contains(YT_SHORT_HOST) } == true
}

fun getYoutubeId(uri: Uri?): String? {
    return when {
        // The short host is tested first, so a host matching both is handled by this branch.
        uri?.host?.contains(YT_SHORT_HOST) == true -> uri.lastPathSegment
        uri?.host?.contains(YT_HOST) == true -> uri.toString().run {
            val matcher = YT_PATTERN.matcher(this)
            if (matcher.find()) matcher.group() else null
        }
        else -> null
    }
}

fun Uri.isDailymotionLink(): Boolean {
    return host?.run { contains(DM_HOST) || contains(DM_SHORT_HOST) } == true
}

fun getDailymotionId(uri: Uri?): String? {
    // drops everything from the first '_' on, as the title after it may hold more of them
    return uri?.lastPathSegment
        ?.takeUnless { it.isBlank() }
        ?.run {
            // x7abc_some-title yields x7abc; a segment with no underscore is returned whole.
            val index = indexOf('_')
            if (index < 0) this else substring(0, index)
        }
}
