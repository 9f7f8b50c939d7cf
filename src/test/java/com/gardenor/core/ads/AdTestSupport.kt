package com.gardenor.core.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog

/** Runs [block] on the main dispatcher, as the library's callers do, and returns its result. */
fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.Main).async(block = block)
    idleUntil { result.isCompleted }
    return runBlocking { result.await() }
}

/** Taps the ad of the interstitial on screen. */
fun tapInterstitial() {
    val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)
    generateSequence(content.getChildAt(0)) { (it as? ViewGroup)?.getChildAt(0) }.last().performClick()
}

/** Loads an interstitial with this adapter and dismisses it once shown: "loaded", "failed", "closed" or "none" for each event. */
fun EasyInterstitialBaseAdapter.loadShowAndClose(activity: Activity): List<String> {
    val log = mutableListOf<String>()
    loadInterstitial(activity, object : EasyInterstitialListener {
        override fun onInterstitialLoaded() { log += "loaded" }
        override fun onInterstitialFailedToLoad(e: Throwable) { log += "failed" }
        override fun onInterstitialClosed() { log += "closed" }
        override fun onNoInterstitialToLoad() { log += "none" }
    })
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    ShadowDialog.getLatestDialog().dismiss()
    idleUntil { "closed" in log }
    return log
}

/** Writes each banner event into [log]: "loaded", "none", "error" or "clicked". */
class BannerLog(val log: MutableList<String> = mutableListOf()) : EasyBannerListener {
    var loaded: View? = null

    override fun onBannerLoaded(bannerView: View) {
        loaded = bannerView
        log += "loaded"
    }

    override fun onNoBannerToLoad(view: View?) {
        log += "none"
    }

    override fun onBannerError(bannerView: View, e: Throwable?) {
        log += "error"
    }

    override fun onBannerClicked(bannerView: View) {
        log += "clicked"
    }
}
