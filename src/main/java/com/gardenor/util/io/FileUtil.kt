@file:JvmName("FileUtil")

package com.gardenor.util.io

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.core.os.EnvironmentCompat
import java.io.File
import java.io.IOException

const val FILE_PROVIDER_AUTH_SUFFIX = ".fileprovider"
private const val SHARE_DIR_NAME = "share"

/**
 * Recursively delete everything in [File].
 *
 * @param deleteSelf whether this file itself is deleted too.
 */
@JvmOverloads
fun File.deleteRecursively(deleteSelf: Boolean = true) {
    if (exists()) {
        walkBottomUp().forEach {
            // Only the root is skipped; its contents still go. Failed deletes are ignored, so a
            // partly deleted tree can remain.
            if (!deleteSelf && it == this@deleteRecursively) {
                return@forEach
            }
            it.delete()
        }
    }
}

/**
 * Compute recursively the size of the directory.
 *
 * @return the total size of the directory or the size of the file.
 */
fun File.computeSize() = walk().filter(File::isFile).sumByLong(File::length)

/**
 * @param f the function to apply at each [Sequence] element
 * @return the sum of [f] of each [Sequence] element values.
 */
private inline fun <T> Sequence<T>.sumByLong(f: (T) -> Long): Long {
    // Summed as Long so a large tree does not overflow Int; an empty sequence gives 0.
    var sum = 0L
    for (element in this) {
        sum += f(element)
    }
    return sum
}

/**
 * @return true if this [File] is a directory and an ancestor of [file].
 */
fun File.isParent(file: File): Boolean {
    if (!isDirectory) {
        return false
    }

    // The walk starts at the parent, so a directory is never its own parent. File equality
    // compares paths as written, so relative and absolute forms of one path do not match.
    var parent: File? = file.parentFile
    while (parent != null) {
        if (parent == this) {
            return true
        }
        parent = parent.parentFile
    }
    return false
}

// FileProvider
// =========================================================================

fun Context.getShareDir(): File? {
    // Use the external files directory when mounted, the internal one otherwise.
    val storage = getExternalFilesDir(null)?.takeIf { storage ->
        storage.exists() && EnvironmentCompat.getStorageState(storage) == Environment.MEDIA_MOUNTED
    } ?: filesDir
    // When the directory cannot be created, null is returned and getShareUri returns null too.
    val path = File(storage, SHARE_DIR_NAME)
    return if (path.exists() || path.mkdirs()) {
        path
    } else {
        null
    }
}

/**
 * Provide an URI for [FileProvider].
 *
 * @param toShare file to share (view)
 * @param autocopy specify if the copy of file should be made in "share" directory
 */
@JvmOverloads
@Throws(IOException::class)
fun Context.getShareUri(toShare: File, autocopy: Boolean = true): Uri? = try {
    // getUriForFile throws IllegalArgumentException for files outside the provider roots; such
    // files are copied into the share directory instead.
    FileProvider.getUriForFile(this, getFileProviderAuthority(), toShare)
} catch (_: IllegalArgumentException) {
    getShareDir()?.let { dir ->
        if (autocopy) {
            // The copy keeps only the file name and overwrites an earlier copy of that name. A
            // failed copy throws IOException.
            FileProvider.getUriForFile(this, getFileProviderAuthority(),
                File(dir, toShare.name).also { copy -> toShare.copyTo(copy, true) })
        } else {
            null
        }
    }
}

/**
 * @return the FileProvider authority built from the package name.
 */
fun Context.getFileProviderAuthority() = packageName + FILE_PROVIDER_AUTH_SUFFIX
