package com.gardenor.core.ads.easy

/**
 * The ad server that serves banners and interstitials: Ad Manager alone, or Smart with mediation.
 */
enum class AdServer {
    DFP,
    SMART_AD
}
