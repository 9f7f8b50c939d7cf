/*
 * Robolectric tests of interstitials: the adapter EasyAdInterstitial picks for each ad server,
 * loaders created from DFP, AdMob, Smart and mediation args, capping, and destroy. LoaderLog turns
 * loader callbacks into strings. The tests call load and show through onMain, then tap or dismiss
 * the dialog Robolectric recorded, and compare the event order and the loader's State value.
 * APP_AD_SERVER is global, so it is reset after each test.
 */
package com.gardenor.core.ads

import androidx.activity.ComponentActivity
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdInterstitial
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.google.dfp.models.EasyDfpInterstitialArgs
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader.State
import com.gardenor.core.ads.mediation.loaders.EasyMediationInterstitialLoader
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASInterstitialManager
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Writes each loader event into [log]. */
    private class LoaderLog(val log: MutableList<String> = mutableListOf()) : EasyInterstitialLoader.Listener {
        // The elapsed times are ignored; only the order of events is checked.
        override fun onInterstitialLoaded(elapsed: Long) { log += "loaded" }
        override fun onNoInterstitialToLoad() { log += "none" }
        override fun onInterstitialFailedToLoad(error: Throwable) { log += "failed" }
        override fun onInterstitialShown(elapsed: Long) { log += "shown" }
        override fun onInterstitialClicked() { log += "clicked" }
        override fun onInterstitialClosed(error: Throwable?) { log += "closed" }
    }

    @After
    fun defaultServer() {
        EasyAdManager.APP_AD_SERVER = AdServer.SMART_AD
    }

    private fun dfpArgs(unit: String) = EasyDfpInterstitialArgs(unit, AdManagerAdRequest.Builder())

    @Test
    fun interstitialAdaptersOfBothAdServersLoadShowAndClose() {
        // Every AdServer value must give an adapter that loads and then closes for the same
        // config.
        for (server in AdServer.values()) {
            EasyAdManager.APP_AD_SERVER = server
            val config = EasyAdInterstitial.Config(dfpArgs("/unit"), EasyMediationArgs(EasySmartArgs(1, "", 1), dfpArgs("/unit")))
            assertEquals(listOf("loaded", "closed"), EasyAdInterstitial.createAdapter(activity, config).loadShowAndClose(activity))
            // Clears the recorded dialogs so the next iteration waits for its own dialog, not the
            // one just dismissed.
            ShadowDialog.reset()
        }
    }

    @Test
    fun googleLoadersLoadShowReportClicksAndClose() {
        // The same load, show, click and close sequence is run for DFP args and for AdMob args.
        for (args in listOf(dfpArgs("/unit"), EasyAdMobArgs("unit"))) {
            val loader = args.createInterstitialContainer(activity)
            val events = LoaderLog().also { loader.listener = it }
            onMain { loader.load() }
            // show returns a state holder once an ad is loaded; the !! fails the test if it
            // returns null.
            val state = onMain { loader.show(activity)!! }
            tapInterstitial()
            ShadowDialog.getLatestDialog().dismiss()
            idleUntil { "closed" in events.log }
            assertEquals(listOf("loaded", "shown", "clicked", "closed"), events.log)
            // Dismissing the dialog leaves the state at Closed with no error.
            assertEquals(State.Closed(), state.value)
        }
    }

    @Test
    fun loaderLoadsNothingWithinItsCapping() {
        // Another loader has just loaded. A second loader with capping 60_000 then gets no
        // callbacks from load, and its show returns null.
        onMain { dfpArgs("/unit").createInterstitialContainer(activity).load() }
        val capped = dfpArgs("/unit").createInterstitialContainer(activity).apply { capping = 60_000 }
        val events = LoaderLog().also { capped.listener = it }
        onMain { capped.load() }
        assertEquals(emptyList<String>(), events.log)
        assertNull(onMain { capped.show(activity) })
    }

    @Test
    fun smartLoaderClosesWhenItsAdHasRunItsTime() {
        val loader = EasySmartArgs(1, "page", 1).createInterstitialContainer(activity)
        onMain { loader.load() }
        val state = onMain { loader.show(activity)!! }
        assertEquals(State.Shown, state.value)
        // Advancing the main looper by ten seconds lets the Smart ad run its time, which moves the
        // state from Shown to Closed.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(10))
        assertEquals(State.Closed(), state.value)
    }

    @Test
    fun destroyedSmartLoaderLoadsNothing() {
        val loader = EasySmartArgs(1, "page", 1).createInterstitialContainer(activity)
        val events = LoaderLog().also { loader.listener = it }
        // Once destroyed, the loader's load produces no callbacks at all.
        loader.destroy()
        onMain { loader.load() }
        assertEquals(emptyList<String>(), events.log)
    }

    @Test
    fun mediationLoaderShowsItsFirstChildThatFillsWithItsEvents() {
        // The AdMob args with an empty unit and the Smart args with an empty page do not fill, so
        // the third child's ad is the one shown.
        val args = EasyMediationArgs(EasyAdMobArgs(""), EasySmartArgs(1, "", 1), EasySmartArgs(1, "page", 1))
        val loader = args.createInterstitialContainer(activity) as EasyMediationInterstitialLoader
        val taps = mutableListOf<EasySASInterstitialManager.EasySASInterstitialView>()
        // The handler receives the tapped Smart view; the test expects exactly one tap.
        loader.adClickHandler = EasySASAdClickHandler { taps += it }
        val events = LoaderLog().also { loader.listener = it }
        onMain { loader.load() }
        onMain { loader.show(activity) }
        tapInterstitial()
        idleUntil { "closed" in events.log }
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), events.log)
        assertEquals(1, taps.size)
        // After the close, the first value of canShow is false.
        assertFalse(onMain { loader.canShow.first() })
    }
}
