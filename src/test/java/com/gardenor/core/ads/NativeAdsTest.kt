/*
 * Robolectric tests of native ads. EasyMediationNativeAd loads through mediation args into a
 * FrameLayout, EasyDfpNativeAdAdapter emits a NativeEvent, and an EasyCoordinatorAdActivity
 * subclass shows its scroll-up ad. The assertions read the NativeAd headline, which here equals
 * the ad unit path, and the texts visible in the container.
 */
package com.gardenor.core.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.ccgsocle.visibleTexts
import com.gardenor.core.ads.activities.EasyCoordinatorAdActivity
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.adapters.EasyDfpNativeAdAdapter
import com.gardenor.core.ads.google.dfp.models.EasyDfpNativeArgs
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAd
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.util.NativeEvent
import com.gardenor.core.ads.util.loadNativeAd
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdsTest {

    /**
     * Supplies the scroll-up args by overriding nativeScrollUpArgs; the getter builds new args on
     * each read.
     */
    class ScrollUpActivity : EasyCoordinatorAdActivity() {
        override val nativeScrollUpArgs get() = EasyMediationArgs(EasyDfpNativeArgs.Builder("/scroll-up").build())
    }

    @Test
    fun nativeAdLoadsThroughMediationIntoItsContainer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val loaded = mutableListOf<Any>()
        val args = EasyMediationArgs(EasySmartArgs(1, "", 1), EasyAdMobArgs(""), EasyDfpNativeArgs.Builder("/native").build())
        // The listener collects whichever of a native ad or a banner view arrives; failure and
        // no-fill callbacks are ignored.
        EasyMediationNativeAd(activity, container).load(EasyNativeAd.Configs(EasyMediationNativeAdConfig(args, object : EasyNativeAdListener<Any> {
            override fun onNativeAdLoaded(ad: Any) { loaded += ad }
            override fun onBannerAdLoaded(ad: View) { loaded += ad }
            override fun onNativeAdFailed(type: String, exception: Exception?) {}
            override fun onNoNativeToLoad() {}
        })), EasyNativeAdFormat.RECTANGLE_INSIDE)
        idleUntil { loaded.isNotEmpty() }
        // single() also checks that exactly one load callback came in.
        assertEquals("/native", (loaded.single() as NativeAd).headline)
        assertEquals(listOf("/native", "Open"), visibleTexts(container))

        // With banners also requested, the DFP adapter still yields a native Load event for this
        // unit.
        val withBanners = EasyDfpNativeArgs.Builder("/native").requestBanners(AdSize.BANNER).build() as EasyDfpNativeArgs
        val event = onMain { EasyDfpNativeAdAdapter(activity).loadNativeAd(withBanners).first() }
        assertEquals("/native", ((event as NativeEvent.Load).ad).headline)
    }

    @Test
    fun coordinatorAdActivityShowsItsScrollUpNativeAd() {
        val controller = Robolectric.buildActivity(ScrollUpActivity::class.java)
        // The theme is set before setup() so it is in place when onCreate builds the views.
        controller.get().setTheme(R.style.AppTheme)
        // After setup, the activity exposes a non-null scroll-up ad whose container is filled
        // asynchronously.
        val ad = controller.setup().get().nativeScrollUpAd!!
        idleUntil { ad.container.childCount > 0 }
        assertEquals(listOf("/scroll-up", "Open"), visibleTexts(ad.container))
    }
}
