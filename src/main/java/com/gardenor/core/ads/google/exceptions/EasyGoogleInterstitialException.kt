/*
 * Turns a full-screen AdError into an exception: its code picks a short message, any code outside
 * 0 to 4 reads "unknown.", and a nested cause is wrapped the same way, recursively.
 */
package com.gardenor.core.ads.google.exceptions

import com.google.android.gms.ads.AdError

class EasyGoogleInterstitialException(error: AdError) : EasyGoogleException(error.code.convertErrorCode(), error.cause?.let(::EasyGoogleInterstitialException)) {
    private companion object {
        // Maps full-screen content error codes to readable messages
        fun Int.convertErrorCode() = when (this) {
            0 -> "internal error."
            1 -> "ad reused."
            2 -> "not ready."
            3 -> "app not in foreground."
            4 -> "mediation failure."
            else -> "unknown."
        }
    }
}
