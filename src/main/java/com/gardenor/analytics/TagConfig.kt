package com.gardenor.analytics

/**
 * Settings shared by the event tags.
 */
object TagConfig {
    /** When true, each tag sent is also written to the log. */
    var DEBUG = false
}
