/*
 * Told by a queued ad when it fails, through onFail.
 */
package com.gardenor.core.ads.queue

interface EasyAdInQueueFailListener {
    fun onFail()
}
