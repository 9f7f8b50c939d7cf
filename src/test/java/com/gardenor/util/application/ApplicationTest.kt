/*
 * Checks the application helpers under Robolectric: package queries, launching apps and the store,
 * app metadata, first-launch tracking, cache directory choice, broadcast forwarding, referrers,
 * preference-backed properties, shortcuts and widget pinning. Each test sets up state through a
 * Robolectric shadow. It then reads either the helper's return value or the intent that the shadow
 * activity recorded as started.
 */
package com.gardenor.util.application

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built lazily, so only tests that start activities create one; setup() takes it through
     * create, start and resume.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun tellsWhetherAnAppIsInstalled() {
        // The shadow package manager knows only the packages installed here, so com.other is found
        // and com.none is not.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.other" })
        assertTrue(GardenorApp("Other", "com.other", 0).isInstalled(app))
        assertFalse(app.isAppInstalled("com.none"))
    }

    @Test
    fun launchesAnAppThroughItsLauncherActivity() {
        assertTrue(activity.launchApp(app.packageName))
        assertEquals("com.gardenor.ccgsocle.activities.MainActivity", shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(activity.launchApp("com.none"))
    }

    @Test
    fun opensThePlayStorePageWithTheReferrerOrTheTrackedUrl() {
        // The expected referrer is one URL-encoded query value:
        // utm_source=app&utm_campaign=spring+sale becomes
        // utm_source%3Dapp%26utm_campaign%3Dspring%2Bsale, so the space first turns into + and
        // that + then into %2B.
        activity.launchPlayStore("com.other", CampaignParameters(source = "app", campaign = "spring sale"))
        assertEquals("market://details?id=com.other&referrer=utm_source%3Dapp%26utm_campaign%3Dspring%2Bsale",
            shadowOf(activity).nextStartedActivity.dataString)
        // When a tracking URL is given, the started intent carries it unchanged instead of a
        // market URI.
        GardenorApp("Other", "com.other", 0, "https://track.example/other").launchTrackedPlaystore(activity)
        assertEquals("https://track.example/other", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun fallsBackToTheWebStoreWithoutAStoreApp() {
        val browser = ComponentName("com.browser", "com.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // market URI fails and only the registered https browser can take the web store URL.
        shadowOf(app).checkActivities(true)
        GardenorApp("Other", "com.other", 0).launchPlaystore(activity)
        assertEquals("https://play.google.com/store/apps/details?id=com.other", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun readsThisAppsMetadata() {
        assertEquals("1.0.0", app.versionName)
        assertEquals(1, app.versionCode)
        // longVersionCode equals versionCode here because the major version part is zero: (0 shl
        // 32) or 1 = 1.
        assertEquals(1L, app.longVersionCode)
        assertEquals("Cinema", app.applicationName)
        assertFalse(app.isAppDebuggable)
    }

    @Test
    fun detectsTheFirstLaunchAndSavesTheVersion() {
        // A fresh Robolectric application has no saved version, so the first read reports
        // FIRST_TIME and stores the current versionCode 1 under lastAppVersion in the default
        // preferences.
        assertTrue(app.isFirstLaunch)
        assertEquals(FIRST_TIME, app.appStart)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("lastAppVersion", -1))
    }

    @Test
    fun findsWhatOpensAnIntentAndWhatTheManifestDeclares() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(1, app.getOpeningActivities(launcher).size)
        assertTrue(app.canBeOpened(launcher))
        assertFalse(app.isIntentAvailable(Intent("com.none.ACTION")))
        assertTrue(app.declaresPermission(Manifest.permission.INTERNET))
        assertFalse(app.declaresPermission(Manifest.permission.CAMERA))
    }

    @Test
    fun picksAMountedExternalCacheDirElseTheCacheDir() {
        val external = app.externalCacheDir!!
        // With external storage unmounted the helper falls back to the internal cache dir, or
        // returns null when the fallback is off; once the storage is mounted again, the external
        // dir wins.
        ShadowEnvironment.setExternalStorageState(external, Environment.MEDIA_UNMOUNTED)
        assertEquals(app.cacheDir, app.findBestCacheDir())
        assertNull(app.findBestCacheDir(fallbackToCacheDir = false))
        ShadowEnvironment.setExternalStorageState(external, Environment.MEDIA_MOUNTED)
        assertEquals(external, app.findBestCacheDir())
    }

    @Test
    fun forwardsTheNestedIntentAsAnOrderedBroadcast() {
        app.sendBroadcast(Intent(OrderedBroadcastForwardingReceiver.ACTION_FORWARD_INTENT).setPackage(app.packageName)
            .putExtra(OrderedBroadcastForwardingReceiver.EXTRA_FORWARDED_INTENT, Intent("com.other.PING")))
        // Broadcasts are delivered on the main looper, so it must run before the re-sent PING
        // intent can be seen.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.other.PING" })
    }

    @Test
    fun tellsWhoLaunchedAnActivity() {
        val referrer = Uri.parse("android-app://com.other")
        val launched = Robolectric.buildActivity(Activity::class.java, Intent().putExtra(Intent.EXTRA_REFERRER, referrer)).get()
        assertEquals(referrer, getReferrer(launched))
    }

    private class Settings(context: Context) {
        /**
         * The property name becomes the key in the settings preferences file, and 5 is returned
         * while nothing is stored.
         */
        var count by context.intPref("settings", "count", 5)
        var seen by context.boolPref("settings")
    }

    @Test
    fun backsPropertiesWithSharedPreferences() {
        val settings = Settings(app)
        assertEquals(5, settings.count)
        settings.count = 7
        settings.seen = true
        val prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        assertEquals(7, prefs.getInt("count", 0))
        assertTrue(prefs.getBoolean("seen", false))
        // A new Settings instance reads 7 back, so writes go straight to the preferences file and
        // not to a field.
        assertEquals(7, Settings(app).count)
    }

    @Test
    fun addsADynamicShortcutOncePerUri() {
        val uri = Uri.parse("gardenor://movie/42")
        val icon = Icon.createWithBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Adding the same URI twice keeps one shortcut with the first call's data: the null title
        // becomes the No title label, and the later Movie title is not applied.
        app.addDynamicShortcuts(uri, icon, null)
        app.addDynamicShortcuts(uri, icon, "Movie")
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single()
        assertEquals("No title", shortcut.shortLabel)
        assertEquals(uri, shortcut.intent!!.data)
        assertTrue(shortcut.intent!!.isAppOpenedByShortcut())

        // Four more distinct URIs make five in all, yet only four shortcuts remain, so the list is
        // capped at four.
        for (n in 1..4) app.addDynamicShortcuts(Uri.parse("gardenor://movie/$n"), icon, "Movie $n")
        assertEquals(4, app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.size)
    }

    class Widget : AppWidgetProvider()

    @Test
    fun asksToPinAWidgetWhereTheLauncherCan() {
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.setRequestPinAppWidgetSupported(false)
        assertFalse(app.reifiedRequestPinAddWidget<Widget>())
        manager.setRequestPinAppWidgetSupported(true)
        assertTrue(app.requestPinAddWidget(Widget::class.java))
    }
}
