package com.gardenor.core.ads.smart.nativeadwrappers

import android.net.Uri

/**
 * Opens the page of a tapped native ad inside the app.
 */
fun interface EasyNativeOpenUriCallback {
    fun openUri(uri: Uri)
}
