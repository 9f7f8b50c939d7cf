/*
 * Events emitted by loadNativeAd. T is the native ad type. NoNative is a class, so no two
 * instances are equal.
 */
package com.gardenor.core.ads.util

import android.view.View

sealed class NativeEvent<T> {
    data class Load<T>(val ad: T) : NativeEvent<T>()
    data class BannerLoad<T>(val banner: View) : NativeEvent<T>()
    data class Error<T>(val adType: String, val error: Throwable?) : NativeEvent<T>()
    class NoNative<T> : NativeEvent<T>()
}
