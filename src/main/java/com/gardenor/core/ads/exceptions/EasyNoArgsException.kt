package com.gardenor.core.ads.exceptions

/**
 * The args lack what the ad network needs to load.
 */
class EasyNoArgsException : Exception("The ad args are incomplete.")
