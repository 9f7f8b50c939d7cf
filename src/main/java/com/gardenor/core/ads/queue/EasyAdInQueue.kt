package com.gardenor.core.ads.queue

/**
 * An ad that [EasyAdQueue] shows in its turn; it tells the listener when it fails.
 */
interface EasyAdInQueue {
    fun setAdInQueueFailListener(listener: EasyAdInQueueFailListener)

    fun activate()

    fun resume()

    fun pause()

    fun destroy()
}
