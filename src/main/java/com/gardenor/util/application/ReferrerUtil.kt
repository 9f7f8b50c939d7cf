/*
 * On API 22 and later, returns Activity.referrer. Earlier versions try the EXTRA_REFERRER Uri,
 * then parse the EXTRA_REFERRER_NAME string, and return null when neither is present.
 */
@file:JvmName("ReferrerUtil")

package com.gardenor.util.application

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

fun getReferrer(activity: Activity): Uri? {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> activity.referrer
        else -> (activity.intent?.extras?.get(Intent.EXTRA_REFERRER) as? Uri)
            ?: activity.intent?.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                ?.let(Uri::parse)
    }
}
