/*
 * Gives a Smart AdServer interstitial listener whose callbacks all do nothing, so a subclass
 * implements only the events it needs, for example just load and failure handling.
 */
package com.gardenor.core.ads.smart.helpers

import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager

/**
 * Unlike the banner variant, the manager argument is non-null in every callback, so overrides may
 * use it without null checks.
 */
abstract class EasySASInterstitialListener : SASInterstitialManager.InterstitialListener {

    override fun onInterstitialAdLoaded(interstitialManager: SASInterstitialManager, element: SASAdElement?) {

    }

    override fun onInterstitialAdFailedToLoad(interstitialManager: SASInterstitialManager, checkedException: Exception?) {

    }

    override fun onInterstitialAdShown(interstitialManager: SASInterstitialManager) {

    }

    override fun onInterstitialAdFailedToShow(interstitialManager: SASInterstitialManager, checkedException: Exception?) {

    }

    override fun onInterstitialAdClicked(interstitialManager: SASInterstitialManager) {

    }

    override fun onInterstitialAdDismissed(interstitialManager: SASInterstitialManager) {

    }

    override fun onInterstitialAdVideoEvent(interstitialManager: SASInterstitialManager, videoEvent: Int) {

    }
}
