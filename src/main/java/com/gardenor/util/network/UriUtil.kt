/*
 * Turns a Uri into a filesystem path string, or null when it cannot. Document URIs branch on their
 * provider authority. External storage builds the path from the document id, while downloads and
 * media query a content provider. Other content URIs are queried directly, file URIs yield their
 * own path, and anything else gives null. Every query goes through getDataColumn, which turns a
 * missing column or a denied read into null.
 */
@file:JvmName("UriUtil")

package com.gardenor.util.network

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

private const val TAG = "UriUtil"

fun Uri.isExternalStorageDocument(): Boolean {
    return "com.android.externalstorage.documents" == authority
}

private const val ID_SELECTION = "_id=?"

fun Uri.isDownloadsDocument(): Boolean {
    return "com.android.providers.downloads.documents" == authority
}

fun Uri.isMediaDocument(): Boolean {
    return "com.android.providers.media.documents" == authority
}

/**
 * Returns the data column of the first row only. It yields null for no cursor, an empty cursor or
 * a null value. getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
 * and that is caught below. use closes the cursor even on the early return.
 */
private fun getDataColumn(context: Context, uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null): String? {
    try {
        context.contentResolver.query(uri, arrayOf(DATA_COLUMN), selection, selectionArgs, null)?.use { cursor ->
            val columnIndex = cursor.getColumnIndexOrThrow(DATA_COLUMN)
            if (cursor.moveToFirst() && !cursor.isNull(columnIndex)) {
                return cursor.getString(columnIndex)
            }
        }
    } catch (e: IllegalArgumentException) {
        // column unavailable, falls through to null
    } catch (e: SecurityException) {
        // no read access, falls through to null
    }
    return null
}

fun getFilePath(context: Context, uri: Uri): String? = uri.toFilePath(context)

fun Uri.toFilePath(context: Context): String? {
    var path: String? = null
    if (DocumentsContract.isDocumentUri(context, this)) {
        // ExternalStorageProvider
        if (isExternalStorageDocument()) {
            val docId = DocumentsContract.getDocumentId(this)
            // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg, giving
            // the external storage directory plus /DCIM/a.jpg. Other volume types leave path null.
            val split = docId.split(':')
            val type = split[0]
            if ("primary" == type) {
                path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            }
        } else if (isDownloadsDocument()) {
            try {
                val id = DocumentsContract.getDocumentId(this)
                // The document id is appended as a numeric row id to the public downloads URI. A
                // non-numeric id makes toLong throw, and path stays null.
                val contentUri = ContentUris.withAppendedId(PUBLIC_DL_URI, id.toLong())
                path = getDataColumn(context, contentUri)
            } catch (e: NumberFormatException) {
                // non-numeric id, path stays null
            }
        } else if (isMediaDocument()) {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(':')
            val type = split[0]
            // An id such as image:42 picks the images table and queries the row with _id 42. Any
            // other type leaves path null.
            val contentUri = when (type) {
                "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> null
            }
            if (contentUri != null) {
                val selectionArgs = arrayOf(split[1])
                path = getDataColumn(context, contentUri, ID_SELECTION, selectionArgs)
            }
        }
    } else {
        // MediaStore (and general)
        when {
            // Null-safe ignore-case compare: a null scheme matches neither branch, so path stays
            // null.
            scheme.equals("content", true) -> {
                path = getDataColumn(context, this)
            }
            scheme.equals("file", true) -> {
                path = this.path
            }
        }
    }
    return path
}

/**
 * MediaStore's data column, read by getDataColumn in every query.
 */
private const val DATA_COLUMN = MediaStore.Images.ImageColumns.DATA

/**
 * Base URI that the downloads branch appends a numeric row id to.
 */
private val PUBLIC_DL_URI = Uri.parse("content://downloads/public_downloads")
