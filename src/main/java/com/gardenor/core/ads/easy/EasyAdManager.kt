/*
 * Global, mutable ad settings read by the banner and interstitial factories; Smart is the default
 * server.
 */
package com.gardenor.core.ads.easy

object EasyAdManager{

    var LOG_TAG = "EasyAds"

    var APP_AD_SERVER: AdServer = AdServer.SMART_AD

}
