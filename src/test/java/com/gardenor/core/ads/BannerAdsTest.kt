/*
 * Robolectric tests of banner loading: EasyAdBanner under each AdServer, the mediation banner
 * container built from a RecyclerView, and the DFP adapter with prebid and Criteo bids. BannerLog
 * turns listener callbacks into strings, and the tests poll with idleUntil until the log grows.
 * EasyAdManager.APP_AD_SERVER is global, so the @After hook puts it back to SMART_AD.
 */
package com.gardenor.core.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.criteo.publisher.model.BannerAdUnit
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.core.ads.criteo.CriteoInitializer
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdBanner
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpBannerAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer.Companion.createBannerContainer
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASBannerView
import com.gardenor.core.ads.util.BannerEvent
import com.gardenor.core.ads.util.loadBanners
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.criteo.publisher.model.AdSize as CriteoAdSize

@RunWith(RobolectricTestRunner::class)
class BannerAdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun defaultServer() {
        // Without this reset, the last server set inside a loop would leak into the next test.
        EasyAdManager.APP_AD_SERVER = AdServer.SMART_AD
    }

    /**
     * The size is passed only when given, so null keeps the default sizes of EasyDfpBannerArgs.
     */
    private fun dfpArgs(unit: String, size: AdSize? = null) =
        if (size == null) EasyDfpBannerArgs(activity, unit, AdManagerAdRequest.Builder())
        else EasyDfpBannerArgs(activity, unit, AdManagerAdRequest.Builder(), size)

    @Test
    fun bannerLoadsOnBothAdServersReportsClicksAndHidesOnNoFill() {
        // Each pair is a server and the log it must produce for an empty unit. Under SMART_AD the
        // empty unit reports "none", under DFP it reports "error".
        for ((server, noFill) in listOf(AdServer.SMART_AD to listOf("none"), AdServer.DFP to listOf("error"))) {
            EasyAdManager.APP_AD_SERVER = server
            val filled = BannerLog()
            EasyAdBanner(activity).load(EasyAdBanner.Config(dfp = dfpArgs("/unit"), listener = filled))
            idleUntil { filled.log.isNotEmpty() }
            val adView = filled.loaded as AdManagerAdView
            // The ad content is the view's first child and must be visible once loaded.
            assertEquals(View.VISIBLE, adView.getChildAt(0).visibility)
            adView.getChildAt(0).performClick()
            // Waits for the click to arrive as the second log entry.
            idleUntil { filled.log.size == 2 }
            assertEquals(listOf("loaded", "clicked"), filled.log)

            val empty = BannerLog()
            val banner = EasyAdBanner(activity)
            // The empty unit string gets no fill here.
            banner.load(EasyAdBanner.Config(dfp = dfpArgs(""), listener = empty))
            idleUntil { empty.log.isNotEmpty() }
            assertEquals(noFill, empty.log)
            // On no fill, the banner hides its first child.
            assertEquals(View.GONE, banner.getChildAt(0).visibility)
        }
    }

    @Test
    fun mediationContainerLoadsItsFirstChildThatFills() {
        // The container holds one view per network, in this order: Smart, AdMob, Ad Manager.
        val container = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }.createBannerContainer(LayoutInflater.from(activity))
        assertEquals(listOf(EasySASBannerView::class.java, AdView::class.java, AdManagerAdView::class.java),
            (0 until container.childCount).map { container.getChildAt(it).javaClass })

        val args = EasyMediationArgs(EasySmartArgs(1, "", 1), EasyAdMobArgs(""), dfpArgs("/unit"))
        // The Smart and AdMob args with empty ids do not fill, so the first Load event comes from
        // the third child, the Ad Manager view.
        assertEquals(BannerEvent.Load(container.getChildAt(2)), onMain { container.loadBanners(args).first() })
        val none = EasyMediationArgs(EasySmartArgs(1, "", 1), dfpArgs(""))
        // When no child fills, the first event emitted is NoBanner.
        assertEquals(BannerEvent.NoBanner, onMain { container.loadBanners(none).first() })
    }

    @Test
    fun dfpBannerFitsTheScreenAndItsRequestCarriesTheBids() {
        // The Criteo initializer runs first so that withCriteo and addCriteoBidding have an
        // initialized library.
        CriteoInitializer().create(activity.application)
        val args = dfpArgs("/unit", AdSize(728, 90)).apply {
            prebidAdapter(EasyPrebidAdapter("prebid-config"))
            withCriteo()
            addCriteoBidding(BannerAdUnit("/unit", CriteoAdSize(728, 90)))
        }
        val log = BannerLog()
        val view = AdManagerAdView(activity)
        EasyDfpBannerAdapter.loadBanner(view, args, log)
        idleUntil { log.log.isNotEmpty() }
        // The requested 728x90 is scaled to the narrow Robolectric screen while keeping its ratio:
        // 320 * 90 / 728 = 39.56, truncated to 39.
        assertEquals("320x39", view.adSize.toString())

        // The completed request carries prebid's hb_config, the Criteo ad unit as crt_adunit, and
        // npa = "1".
        val request = onMain { EasyAdRequestAdapter.completeRequest(args) }.build()
        assertEquals("prebid-config", request.customTargeting.getString("hb_config"))
        assertEquals("/unit", request.customTargeting.getString("crt_adunit"))
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))
    }
}
