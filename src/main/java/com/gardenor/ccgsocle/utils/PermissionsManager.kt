package com.gardenor.ccgsocle.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object PermissionsManager {
    /**
     * Whether the app may show notifications (from Android 13 on, this needs the user's permission).
     */
    fun isNotificationsPermissionGranted(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
