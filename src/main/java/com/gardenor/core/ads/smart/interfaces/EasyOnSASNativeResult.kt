/*
 * Callback pair that reports a loaded native result or its failure.
 */
package com.gardenor.core.ads.smart.interfaces

interface EasyOnSASNativeResult<T> {
    fun onSmartNativeSuccess(result: T?)
    fun onSmartNativeError(e: Exception?)
}
