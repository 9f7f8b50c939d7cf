package com.gardenor.core.helper

/**
 * Base of the helper provider's exceptions.
 */
open class HelperException(message: String, cause: Throwable?) : Exception(message, cause)
