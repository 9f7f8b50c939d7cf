package com.gardenor.ccgsocle.data

import android.content.Context
import android.content.Intent
import android.net.Uri

object DeepLinkResolver {

    /**
     * Opens [uri] in the app that handles it; [newTask] starts it in a new task, as a context
     * outside an activity needs.
     */
    fun openFromUri(context: Context, uri: Uri, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
