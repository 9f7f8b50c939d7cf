package com.gardenor.ccgsocle.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.gardenor.util.io.getShareDir
import com.gardenor.util.io.getShareUri
import java.io.File

object ShareImageHelper {
    /**
     * Writes the image as a PNG named after ccgId in the share folder; returns its content Uri for
     * other apps, or null when the folder can't be made.
     */
    @JvmStatic
    fun putImageInCache(context: Context, image: Bitmap, ccgId: String): Uri? {
        val file = File(context.getShareDir() ?: return null, "$ccgId.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return context.getShareUri(file)
    }
}
