/*
 * Robolectric tests of ad setup: the startup initializers, the AdManagerAdRequest the args
 * builders produce, prebid targeting on native args, and how mediation args sort their members by
 * format. Most checks build a request through the library and read its custom targeting or its
 * AdMob network extras bundle.
 */
package com.gardenor.core.ads

import android.app.Activity
import androidx.startup.InitializationProvider
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.core.ads.google.dfp.adapters.EasyAdRequestAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.prebid.adapters.EasyPrebidAdapter
import com.gardenor.core.ads.smart.models.EasySmartArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSetupTest {

    @Test
    fun startupRunsTheAdSdkInitializers() {
        // Setting up InitializationProvider under this authority runs the androidx-startup
        // initializers from the manifest, which must leave MobileAds initialized before the next
        // assertion.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gardenor.ccgsocle.androidx-startup")
        assertTrue(MobileAds.isInitialized())
        assertNotNull(EasyDfpNativeArgs.Builder("/unit").withCriteo().build().criteoAdapters)
    }

    @Test
    fun dfpArgsRequestCarriesTargetingVersionAndConsent() {
        val request = EasyDfpArgs.Builder("/unit").addCustomTargeting("k", "v").addCustomTargeting("ks", listOf("a", "b"))
            .build().adRequestBuilder.build()
        // A plain value passes through, and a list is joined with commas: ("a", "b") becomes
        // "a,b". The args also add a versionName key, here "1.0.0".
        assertEquals(listOf("v", "a,b", "1.0.0"), listOf("k", "ks", "versionName").map { request.customTargeting.getString(it) })
        // With no consent recorded, the AdMob extras carry npa = "1", which asks for
        // non-personalized ads.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter::class.java).getString("npa"))

        // With the consent property set to "true", no AdMob extras bundle is attached. The finally
        // block clears the property so later tests see the default again.
        System.setProperty("didomi.consent", "true")
        try {
            assertNull(EasyDfpArgs.Builder("/unit").build().adRequestBuilder.build().getNetworkExtrasBundle(AdMobAdapter::class.java))
        } finally {
            System.clearProperty("didomi.consent")
        }
    }

    @Test
    fun nativeArgsKeepTheirPrebidAdapter() {
        val prebid = EasyPrebidAdapter("prebid-config")
        val withBanners = EasyDfpNativeArgs.Builder("/unit").setPrebidAdapter(prebid).requestBanners(AdSize.BANNER).build()
        // completeRequest runs on the main dispatcher. The prebid config shows up as hb_config
        // when banners are requested, and stays absent for a native-only request.
        assertEquals("prebid-config", onMain { EasyAdRequestAdapter.completeRequest(withBanners) }.build().customTargeting.getString("hb_config"))
        val nativeOnly = EasyDfpNativeArgs.Builder("/unit").setPrebidAdapter(prebid).build()
        assertNull(onMain { EasyAdRequestAdapter.completeRequest(nativeOnly) }.build().customTargeting.getString("hb_config"))
    }

    @Test
    fun mediationArgsListTheirArgsOfEachFormatInOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val smart = EasySmartArgs(1, "page", 1)
        val banner = EasyDfpBannerArgs(activity, "/banner", AdManagerAdRequest.Builder())
        val native = EasyDfpNativeArgs.Builder("/native").build()
        val interstitial = EasyDfpInterstitialArgs("/interstitial", AdManagerAdRequest.Builder())
        // The second slot is null. Each per-format list keeps constructor order and holds only
        // args of that format, while the Smart args appear in all three lists.
        val args = EasyMediationArgs(smart, null, banner, native, interstitial)
        assertEquals(listOf(smart, banner), args.bannerArgs().toList())
        assertEquals(listOf(smart, interstitial), args.interstitalArgs().toList())
        assertEquals(listOf(smart, native), args.nativeArgs().toList())
        // Banner args built without a size fall back to the default smartphone sizes.
        assertEquals(EasyDfpArgs.defaultSmartphoneBannerAdSizes, banner.adSizes)
    }
}
