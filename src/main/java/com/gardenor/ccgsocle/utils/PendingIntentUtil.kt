package com.gardenor.ccgsocle.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtil {
    // From Android 12 (S), Pending must specify mutable or immutable but not both

    // Only look up an existing pending, never create a new one
    fun noCreateOrImmutable() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // FLAG_IMMUTABLE exists only from API 23, so older versions get the bare flag.
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    } else {
        // With FLAG_NO_CREATE the PendingIntent getters return null when no match exists.
        PendingIntent.FLAG_NO_CREATE
    }

    // Cancel the existing pending(s) that match with this one
    fun cancelOrImmutable() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_CANCEL_CURRENT
    }

    // Update the existing pending(s) that match this one with the new extras
    fun updateOrMutable() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Mutable so the sender can fill in the intent's extras when it is sent.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
}
