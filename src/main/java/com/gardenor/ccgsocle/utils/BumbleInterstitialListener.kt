package com.gardenor.ccgsocle.utils

/**
 * Gets the app events of a shown interstitial: the event's data, or null when it carries an ad URL.
 */
interface BumbleInterstitialListener {
    fun onAppEvent(data: String?)
}
