/*
 * Stand-in for the app's calls to the Adjust SDK (event tracking), which the registry does not serve:
 * each event is written to the log under the tag "Adjust" instead of being sent.
 */
package com.gardenor.ccgsocle.utils

import android.util.Log

class AdjustUtil {
    companion object {
        fun trackAdjustEvent(token: String) {
            Log.i("Adjust", "event $token")
        }
    }
}
