/*
 * Runs a list of ads as a fallback chain. start refills the queue and activates the first ad, and
 * each ad's failure callback activates the next one. When none remain, allAdsFailed is set and the
 * outer listener gets onFail.
 */
package com.gardenor.core.ads.queue

import java.util.LinkedList

class EasyAdQueue(
    val ads: List<EasyAdInQueue>
) {

    constructor(vararg ads: EasyAdInQueue) : this(ads.toMutableList())

    private val adsQueue = LinkedList<EasyAdInQueue>()
    private var currentAd: EasyAdInQueue? = null
    private var allAdsFailed = false

    var listener: EasyAdInQueueFailListener? = null

    private val adListener = object : EasyAdInQueueFailListener {
        override fun onFail() {
            nextAd()
        }
    }

    fun start() {
        adsQueue.clear()
        for (ad in ads) {
            adsQueue.add(ad)
        }
        nextAd()
    }

    fun resume() {
        currentAd?.resume()
    }

    fun pause() {
        currentAd?.pause()
    }

    fun destroy() {
        // Cleared before the ads are destroyed, so any failure reported afterwards does not reach
        // the owner.
        listener = null
        for (ad in ads) {
            ad.destroy()
        }
    }

    private fun nextAd() {
        val ad = adsQueue.poll()
        if (ad == null) {
            allAdsFailed = true
            listener?.onFail()
        } else {
            ad.setAdInQueueFailListener(adListener)
            currentAd = ad
            ad.activate()
        }
    }
}
