/*
 * Context helpers for querying packages, launching apps or the store, choosing a cache directory
 * and reading version data. The store launch tries the market scheme first and falls back to the
 * web page. appStart classifies the current run once per process by comparing the version code
 * saved in default preferences with the installed one. It then saves the installed code.
 */
@file:JvmName("AppsUtil")

package com.gardenor.util.application

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import androidx.preference.PreferenceManager
import com.gardenor.util.io.getUsableSpace
import com.gardenor.util.math.BitSet
import com.gardenor.util.math.contains
import java.io.File

@JvmField
val MARKET_URI: Uri = Uri.parse("market://details")

@JvmField
val MARKET_WEB_URI: Uri = Uri.parse("https://play.google.com/store/apps/details")

/**
 * Results of appStart. UNKNOWN also means "not computed yet" in APP_START and "nothing saved" in
 * preferences.
 */
const val UNKNOWN = -1
const val FIRST_TIME = 0
const val FIRST_TIME_VERSION = 1
const val NORMAL = 2

private const val PACKAGE_NAME_PARAM = "id"
private const val REFERRER_PARAM = "referrer"
private const val LAST_APP_VERSION = "lastAppVersion"

/**
 * Process-wide cache for appStart, shared by every Context. Once it is set, appStart does not
 * compute it again.
 */
private var APP_START = UNKNOWN

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // A missing package surfaces as NameNotFoundException, which is mapped to false.
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * True only when the package has a launch intent and starting it did not throw
 * ActivityNotFoundException.
 */
fun Context.launchApp(packageName: String): Boolean {
    try {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            startActivity(intent)
            return true
        }
    } catch (activityNotFound: ActivityNotFoundException) {
        return false
    }

    return false
}

private fun launchPlaystore(context: Context, packageName: String, parameters: CampaignParameters?,
                            uri: Uri) {
    val uriBuilder = uri.buildUpon()
        .appendQueryParameter(PACKAGE_NAME_PARAM, packageName)
    if (parameters?.params != null)
        uriBuilder.appendQueryParameter(REFERRER_PARAM, parameters.params)

    context.startActivity(Intent(Intent.ACTION_VIEW, uriBuilder.build()))
}

@JvmOverloads
fun Context.launchPlayStore(packageName: String, parameters: CampaignParameters? = null) {
    // When no activity handles the market scheme, it retries with the web URL. A failure on that
    // second attempt is not caught.
    try {
        launchPlaystore(this, packageName, parameters, MARKET_URI)
    } catch (activityNotFound: ActivityNotFoundException) {
        launchPlaystore(this, packageName, parameters, MARKET_WEB_URI)
    }

}

fun Context.isAppRunning(packageName: String): Boolean {
    return isCurrentApp(packageName)
}

fun Context.isCurrentApp(packageName: String): Boolean {
    return this.packageName == packageName
}

val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfo(packageName, 0 /* No flag */)

fun Context.canBeOpened(intent: Intent?): Boolean {
    return getOpeningActivities(intent).isNotEmpty()
}

/**
 * Checks the permissions requested in the manifest. A null requestedPermissions array gives false,
 * while an unknown package name throws.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.declaresPermission(permission: String): Boolean =
    packageManager
        .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        ?.requestedPermissions
        ?.any { it == permission } ?: false

/**
 * Among external cache dirs that are non-null and mounted, picks the one with the most usable
 * space; with volumes of 2 GB and 10 GB it returns the 10 GB one. When none qualify,
 * fallbackToCacheDir decides between internal cacheDir and null.
 */
fun Context.findBestCacheDir(fallbackToCacheDir: Boolean = true): File? {
    val external = ContextCompat.getExternalCacheDirs(this)
    return external.asSequence()
            .filterNotNull()
            .filter { EnvironmentCompat.getStorageState(it) == Environment.MEDIA_MOUNTED }
            .maxByOrNull { getUsableSpace(it) }
        ?: if (fallbackToCacheDir) cacheDir
        else null
}

val Context.applicationName: String
    get() = getString(applicationInfo.labelRes)

val Context.versionName: String
    get() = packageInfo.versionName

@Suppress("DEPRECATION")
val Context.versionCode: Int
    get() = packageInfo.versionCode

/**
 * Needs API 28, where PackageInfo.longVersionCode exists.
 */
@get:RequiresApi(Build.VERSION_CODES.P)
val Context.longVersionCode: Long
    get() = packageInfo.longVersionCode

val Context.appStart: Int
    get() {
        // Runs only on the first read in the process. Later reads return the cached value even if
        // preferences change.
        if (APP_START == UNKNOWN) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val savedVersionCode = prefs.getInt(LAST_APP_VERSION, UNKNOWN)
            val currentVersionCode = versionCode

            // With saved 5 and installed 7, the result is FIRST_TIME_VERSION. With saved -1 on a
            // never-updated install, it is FIRST_TIME. With saved -1 on an updated install, -1 < 7
            // gives FIRST_TIME_VERSION.
            APP_START = when {
                // no version code saved yet on a fresh install
                savedVersionCode == UNKNOWN && isFirstInstall -> FIRST_TIME
                // update, or user data cleared since the last version
                savedVersionCode < currentVersionCode -> FIRST_TIME_VERSION
                // normal run
                else -> NORMAL
            }

            // Written after the classification so this run compared against the previous value.
            // apply() writes asynchronously.
            prefs.edit().putInt(LAST_APP_VERSION, currentVersionCode).apply()
        }

        return APP_START
    }

val Context.isFirstInstall: Boolean
    get() = try {
        val packageInfo = this.packageInfo
        // Equal times mean the package has not been updated since it was installed.
        packageInfo.firstInstallTime == packageInfo.lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

val Context.isFirstLaunch: Boolean
    get() = appStart == FIRST_TIME

/**
 * A null intent yields an empty list. MATCH_DEFAULT_ONLY keeps only activities that accept
 * CATEGORY_DEFAULT, which implicit startActivity calls can resolve to.
 */
fun Context.getOpeningActivities(intent: Intent?): List<ResolveInfo> {
    return intent?.let {
        packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY)
    }.orEmpty()
}

fun Context.isIntentAvailable(intent: Intent?): Boolean {
    return getOpeningActivities(intent).isNotEmpty()
}

/**
 * Passes the application flags through BitSet and checks them for ApplicationInfo.FLAG_DEBUGGABLE.
 */
val Context.isAppDebuggable: Boolean
    get() = BitSet(packageManager.getApplicationInfo(packageName, 0).flags).contains(ApplicationInfo.FLAG_DEBUGGABLE)
