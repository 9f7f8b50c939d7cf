/*
 * Tests that EasyAdQueue tries its ads one after another in list order. start() activates the
 * first ad, each failure an ad reports activates the next one, and a failure of the last ad
 * reaches the queue's own listener. The fake Ad writes its name into the shared log on activation.
 * It also keeps the fail listener the queue installs, so the test can fire failures by hand.
 */
package com.gardenor.core.ads

import com.gardenor.core.ads.queue.EasyAdInQueue
import com.gardenor.core.ads.queue.EasyAdInQueueFailListener
import com.gardenor.core.ads.queue.EasyAdQueue
import org.junit.Assert.assertEquals
import org.junit.Test

class AdQueueTest {
    private val log = mutableListOf<String>()

    private inner class Ad(val name: String) : EasyAdInQueue {
        // Set by the queue through setAdInQueueFailListener; reading it before the queue installs
        // one throws.
        lateinit var failListener: EasyAdInQueueFailListener
        override fun setAdInQueueFailListener(listener: EasyAdInQueueFailListener) { failListener = listener }
        override fun activate() { log += name }
        override fun resume() {}
        override fun pause() {}
        override fun destroy() {}
    }

    @Test
    fun queueActivatesTheNextAdOnFailureAndReportsWhenAllFailed() {
        val ads = listOf(Ad("first"), Ad("second"))
        val queue = EasyAdQueue(ads)
        queue.listener = object : EasyAdInQueueFailListener {
            override fun onFail() { log += "all failed" }
        }
        queue.start()
        assertEquals(listOf("first"), log)
        ads[0].failListener.onFail()
        assertEquals(listOf("first", "second"), log)
        ads[1].failListener.onFail()
        assertEquals(listOf("first", "second", "all failed"), log)
    }
}
