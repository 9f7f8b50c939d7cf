@file:JvmName("FileSystemUtil")

package com.gardenor.util.io

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException

private const val TAG = "FileSystem"

/**
 * Replacement of [File.getUsableSpace].
 *
 * It will use [StorageManager.getAllocatableBytes] if available (API 26+)
 * or fallback to [File.getUsableSpace].
 *
 * It is also safe with [SecurityException] and [IOException], returning 0 in that case.
 */
fun Context.getUsableSpace(path: File) = try {
    // On API 26+ this reports allocatable bytes; without a StorageManager, or below API 26, the
    // null falls through to File.usableSpace.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val sm = ContextCompat.getSystemService(this, StorageManager::class.java)
        // getUuidForPath throws IOException when the path has no storage volume, which ends up as
        // 0.
        sm?.getAllocatableBytes(sm.getUuidForPath(path))
    } else {
        null
    } ?: path.usableSpace
} catch (ignored: IOException) {
    0L
} catch (e: SecurityException) {
    0L
}
