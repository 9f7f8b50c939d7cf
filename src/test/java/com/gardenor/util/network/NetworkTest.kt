/*
 * Robolectric tests for the network utilities, sharing one application and its
 * ConnectivityManager. The connectivity helpers are driven by hand-fed network callbacks or a
 * CONNECTIVITY_ACTION broadcast, and the NetworkInfo and connected status they report are checked,
 * including a listener that removes itself. hit() is checked against a loopback HTTP server and
 * the shared OkHttp connection pool. URI-to-path conversion is checked through an in-memory
 * content provider mounted under several authorities, and video links are checked for their ids.
 */
package com.gardenor.util.network

import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiInfo
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.startup.InitializationProvider
import com.gardenor.ccgsocle.idleUntil
import com.gardenor.util.network.internal.ConnectivityHelper
import com.gardenor.util.network.internal.ConnectivityHelperLegacy
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivityManager = app.getSystemService(ConnectivityManager::class.java)

    @Test
    fun networkMonitoringReportsAChangeOfConnectivity() {
        // Setting up the startup provider runs the library's initializers, and the next assertion
        // expects exactly one network callback registered afterwards.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.gardenor.ccgsocle.androidx-startup")
        val callbacks = shadowOf(connectivityManager).networkCallbacks
        assertEquals(1, callbacks.size)
        val helper = ConnectivityHelper.get(app)
        // infos and statuses keep every notification in order, so last() is the most recent state
        // after each simulated event.
        val infos = mutableListOf<NetworkInfo>()
        val statuses = mutableListOf<Boolean>()
        helper.addOnNetworkInfoChangedListener { infos += it }
        helper.addOnConnectedStatusChangedListener { statuses += it }
        var oneShotCalls = 0
        // This listener removes itself during its own notification, so oneShotCalls stays at 1
        // through the later events.
        helper.addOnNetworkInfoChangedListener(object : OnNetworkInfoChangedListener {
            override fun onNetworkInfoChanged(info: NetworkInfo) {
                oneShotCalls++
                helper.removeOnNetworkInfoChangedListener(this)
            }
        })

        // The ids only need to differ: network 8, lost below, is never made available, so the
        // helper must not mistake it for the current one.
        val wifi = ShadowNetwork.newInstance(7)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The SSID "Cinema" is what the helper reports as networkName; the expected NetworkInfo
        // pairs it with TYPE_WIFI and connected true.
        shadowOf(capabilities).setTransportInfo(WifiInfo.Builder().setSsid("Cinema".toByteArray()).build())
        shadowOf(connectivityManager).setNetworkCapabilities(wifi, capabilities)
        callbacks.forEach { it.onAvailable(wifi) }
        assertEquals(NetworkInfo(ConnectivityManager.TYPE_WIFI, null, "Cinema", true), helper.networkInfo.value)
        assertEquals(helper.networkInfo.value, infos.last())

        // Losing a network that isn't the current one leaves the reported state untouched.
        callbacks.forEach { it.onLost(ShadowNetwork.newInstance(8)) }
        assertEquals("Cinema", helper.networkInfo.value.networkName)
        // Losing the current network resets the state to NO_NETWORK and the connected-status
        // listener receives false.
        callbacks.forEach { it.onLost(wifi) }
        assertEquals(NetworkInfo.NO_NETWORK, infos.last())
        assertEquals(false, statuses.last())
        assertEquals(1, oneShotCalls)
    }

    @Test
    fun theLegacyHelperListensOnTheApplicationContext() {
        var registeredOnCaller = false
        // The wrapper flags any receiver registered through it, so assertFalse shows that the
        // legacy helper registers somewhere else.
        val caller = object : ContextWrapper(app) {
            override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
                registeredOnCaller = true
                return super.registerReceiver(receiver, filter)
            }
        }
        val helper = ConnectivityHelperLegacy(caller)
        assertFalse(registeredOnCaller)
        val wifi = ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi))
        // Broadcast delivery is queued on the main looper, so it has to run before the helper's
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectivityManager.TYPE_WIFI, helper.networkInfo.value.networkType)
        assertTrue(helper.networkInfo.value.connected)
    }

    @Test
    fun hitSendsAGetToEachUrl() {
        val paths = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.path
            // The length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        // An unparsable URL must not throw.
        hit("not a url")
        hit("$base/a", "$base/b")
        hit(listOf("$base/c"))
        // The requests arrive asynchronously, so each of the three polls waits up to ten seconds.
        // A poll that times out yields null and the set no longer matches.
        assertEquals(setOf("/a", "/b", "/c"), List(3) { paths.poll(10, TimeUnit.SECONDS) }.toSet())
        // Each answer is closed, so its connection goes back to the pool.
        val pool = okHttpClient.connectionPool()
        // The condition requires at least one pooled connection, so an empty pool doesn't pass
        // trivially.
        idleUntil { pool.connectionCount() > 0 && pool.idleConnectionCount() == pool.connectionCount() }
        server.stop(0)
    }

    /**
     * Backs a content authority with an in-memory SQLite table holding one row, _id 1 with a DCIM
     * path. query ignores the URI and filters only by the given selection, so any path under the
     * authority reads this table.
     */
    class DataProvider : ContentProvider() {
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE media (_id INTEGER, _data TEXT)")
                insert("media", null, ContentValues().apply { put("_id", 1); put("_data", "/sdcard/DCIM/a.jpg") })
            }
        }
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            db.query("media", projection, selection, args, null, null, order)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aContentOrFileUriGivesItsPath() {
        Robolectric.setupContentProvider(DataProvider::class.java, "test.media")
        // The content URI is resolved by querying the provider, which returns the row's _data
        // path. The file URI gives its own path, and an https URI gives null.
        assertEquals("/sdcard/DCIM/a.jpg", Uri.parse("content://test.media/images/1").toFilePath(app))
        assertEquals("/sdcard/b.jpg", getFilePath(app, Uri.parse("file:///sdcard/b.jpg")))
        assertNull(Uri.parse("https://example.com/a.jpg").toFilePath(app))

        val storage = "com.android.externalstorage.documents"
        // Registering a provider that answers DocumentsContract.PROVIDER_INTERFACE lets the
        // external-storage authority count as a documents provider.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = storage } })
        // Document id "primary:DCIM/a.jpg" maps to the external storage directory followed by
        // "/DCIM/a.jpg".
        assertEquals("${Environment.getExternalStorageDirectory()}/DCIM/a.jpg",
            DocumentsContract.buildDocumentUri(storage, "primary:DCIM/a.jpg").toFilePath(app))

        val media = "com.android.providers.media.documents"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = media } })
        // The media documents authority looks up id "image:1" in MediaStore, which here is the
        // same in-memory table, so row 1's path comes back.
        Robolectric.setupContentProvider(DataProvider::class.java, MediaStore.AUTHORITY)
        assertEquals("/sdcard/DCIM/a.jpg", DocumentsContract.buildDocumentUri(media, "image:1").toFilePath(app))
    }

    @Test
    fun videoLinksGiveTheirIds() {
        assertEquals("abc123", getYoutubeId(Uri.parse("https://youtu.be/abc123")))
        assertTrue(Uri.parse("https://www.dailymotion.com/video/x7tgad0").isDailymotionLink())
        // The Dailymotion id is the last segment cut at its first underscore, so
        // "x7tgad0_summer_lake_news" gives "x7tgad0". The bare site root has no id and gives null.
        assertEquals("x7tgad0", getDailymotionId(Uri.parse("https://www.dailymotion.com/video/x7tgad0_cinema-trailer")))
        assertEquals("x7tgad0", getDailymotionId(Uri.parse("https://www.dailymotion.com/video/x7tgad0_summer_lake_news")))
        assertNull(getDailymotionId(Uri.parse("https://www.dailymotion.com/")))
    }
}
