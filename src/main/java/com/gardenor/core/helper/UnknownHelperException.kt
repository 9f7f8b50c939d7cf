package com.gardenor.core.helper

/**
 * Thrown when trying to instantiate an unknown helper.
 */
class UnknownHelperException internal constructor(
        helperClass: Class<*>,
        cause: Throwable? = null
) : HelperException("No helper found for class $helperClass", cause)
