package com.gardenor.local_sdk.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object ModelDateUtil {
    /**
     * The showtime's day and hour in a shared order, such as "Saturday, March 2 at 8:30 PM".
     */
    val formatForOrderShare: DateFormat
        get() = SimpleDateFormat("EEEE, MMMM d 'at' h:mm a", Locale.getDefault())
}
