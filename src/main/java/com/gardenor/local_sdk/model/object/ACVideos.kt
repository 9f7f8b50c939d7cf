/*
 * Turns a deserialized list of video entries into one media value: the media getter picks an
 * entry, then getMediumQualityUrl picks a URL from that entry's files. Each step first looks for a
 * preferred match (language, then quality) and falls back to the first usable candidate, giving
 * null when nothing fits.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.IMedia
import com.google.gson.annotations.SerializedName

class ACVideos : ArrayList<ACVideos.ACVideoItem>() {
    val media: IMedia?
        get() {
            if (isEmpty()) {
                return null
            }
            // Prefer a French video, otherwise fall back to any video that has files
            val item = firstOrNull { it.files != null && it.language == "FRENCH" } ?: firstOrNull { it.files != null }
            // An item that is found but has no file with a non-blank URL still yields a Media,
            // with a null URL.
            return item?.let { Media(it.title, getMediumQualityUrl(it)) }
        }

    private fun getMediumQualityUrl(item: ACVideoItem): String? {
        if (item.files.isEmpty()) {
            return null
        }
        // For files [LOW with a URL, MEDIUM with a blank URL], this pass finds nothing because the
        // blank MEDIUM URL is skipped, so the second pass returns the LOW URL.
        var file = item.files.firstOrNull { !it.url.isNullOrBlank() && it.quality == "MEDIUM" }
        if (file == null) {
            file = item.files.firstOrNull { !it.url.isNullOrBlank() }
        }
        return file?.url
    }

    data class ACVideoItem(
        @SerializedName("duration")
        val duration: String,
        @SerializedName("files")
        val files: List<ACVideosFile>,
        @SerializedName("language")
        val language: String,
        @SerializedName("snapshot")
        val snapshot: ACVideosSnapshot,
        @SerializedName("title")
        val title: String
    ) {
        data class ACVideosFile(
            @SerializedName("formats")
            val formats: List<String>,
            @SerializedName("height")
            val height: Int,
            @SerializedName("quality")
            val quality: String,
            @SerializedName("size")
            val size: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("width")
            val width: Int
        )

        data class ACVideosSnapshot(
            @SerializedName("url")
            val url: String
        )
    }
}
