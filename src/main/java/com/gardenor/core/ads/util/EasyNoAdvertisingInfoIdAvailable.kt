/*
 * Signals that an advertising ID was needed but none was available, optionally wrapping a cause.
 */
package com.gardenor.core.ads.util

class EasyNoAdvertisingInfoIdAvailable(
    cause: Throwable? = null
) : Exception("AdvertisingIdInfo has been required but Android return empty value.", cause)
