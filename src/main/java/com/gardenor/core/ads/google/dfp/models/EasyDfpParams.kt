package com.gardenor.core.ads.google.dfp.models

/**
 * Sent as the versionName targeting of every Ad Manager request; the app sets its version here.
 */
object EasyDfpParams {
    var tagVersionName: String = ""
}
