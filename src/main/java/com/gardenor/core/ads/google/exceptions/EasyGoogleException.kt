/*
 * Base for ad exceptions, flagging whether the failure was a no-fill.
 */
package com.gardenor.core.ads.google.exceptions

abstract class EasyGoogleException(message: String, cause: Throwable? = null, val isNoFill: Boolean = false) : Exception(message, cause)
