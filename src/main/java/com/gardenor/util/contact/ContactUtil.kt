@file:JvmName("ContactUtil")

package com.gardenor.util.contact

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a new mail to [address] with [subject] in the user's mail app, if there is one.
 */
fun Context.sendSupportMail(address: String, subject: String) {
    try {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (activityNotFound: ActivityNotFoundException) {
    }
}
