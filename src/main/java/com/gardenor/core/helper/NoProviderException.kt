package com.gardenor.core.helper

/**
 * Thrown when no [HelperImplementations] subclass named [HelperImplementations.IMPLEMENTATION_CLASS_NAME] can be loaded.
 */
class NoProviderException(cause: Throwable?) :
        HelperException("No ${HelperImplementations.IMPLEMENTATION_CLASS_NAME} found", cause)
