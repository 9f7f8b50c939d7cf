/*
 * Checks the ad helpers under Robolectric on one ComponentActivity: the targeting and
 * non-personalised flag that the header ad request carries, the banner view that loadBanner builds
 * inside an EasyAdBanner, and an interstitial adapter's load, show and close cycle. The banner
 * test fires an app event by hand and expects the activity to start a view of the decoded adurl
 * parameter.
 */
package com.gardenor.ccgsocle

import android.net.Uri
import androidx.activity.ComponentActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.ccgsocle.utils.BumbleAdManager
import com.gardenor.ccgsocle.utils.BumbleInterstitialAdapter
import com.gardenor.ccgsocle.utils.BumbleInterstitialListener
import com.gardenor.core.ads.easy.EasyAdBanner
import com.gardenor.core.ads.loadShowAndClose
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BumbleAdsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity and
     * its own queue of started intents.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun bannerFitsTheScreenAndOpensTheAdUrlOfAnAppEvent() {
        val request = BumbleAdManager.generateDfpAdRequest(BumbleAdManager.TARGET_POSITION_HEADER).build()
        // Each key is mapped to its value so that both keys are compared in one assertion; a
        // missing key gives null and fails the check.
        assertEquals(listOf("header", "ge"), listOf("position", "theaterID").map { request.customTargeting.getString(it) })
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))

        val banner = EasyAdBanner(activity)
        BumbleAdManager.loadBanner(banner, "/unit", BumbleAdManager.TARGET_POSITION_HEADER, activity, AdSize(728, 90))
        // The AdManagerAdView is reached by child positions, index 0 of the banner and then index
        // 2 of the mediation container, so a change in either layout breaks this cast.
        val adView = (banner.getChildAt(0) as EasyMediationBannerContainer).getChildAt(2) as AdManagerAdView
        idleUntil { adView.appEventListener != null }
        // The size requested was 728x90, but 320x39 is expected, so the size loadBanner ends with
        // differs from the one passed in.
        assertEquals("320x39", adView.adSize.toString())
        // The adurl query value is percent-encoded, and the expected started Uri is its decoded
        // form.
        adView.appEventListener.onAppEvent("open", "ccgsocle://ad?adurl=https%3A%2F%2Fexample.com%2Foffer")
        assertEquals(Uri.parse("https://example.com/offer"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun interstitialAdapterLoadsShowsAndCloses() {
        val appEvents = object : BumbleInterstitialListener {
            override fun onAppEvent(data: String?) {}
        }
        val adapter = BumbleInterstitialAdapter(activity, BumbleAdManager.getInterstitialArgs("/unit"), appEvents)
        // loadShowAndClose returns the adapter's callbacks in order, and exactly loaded then
        // closed are expected.
        assertEquals(listOf("loaded", "closed"), adapter.loadShowAndClose(activity))
    }
}
