package com.gardenor.util.application

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.gardenor.util.R
import com.gardenor.util.compat.PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE

private const val EXTRA_FROM_APP_SHORTCUT = "android_app_shortcut"
@RequiresApi(Build.VERSION_CODES.N_MR1)
private const val MAX_DISPLAYED_SHORTCUTS = 4

@RequiresApi(Build.VERSION_CODES.N_MR1)
private fun Context.getNextShortcutId(): Int = when {
   Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 -> -1
   else -> {
      // Seeds the counter once from the highest numeric id among existing dynamic shortcuts.
      // Non-numeric ids count as -1. For example, ids "2", "7" and "about" seed 7, so the next id
      // is 8. With none, the first id is 0.
      if (lastShortcutId == -1)
         (ContextCompat.getSystemService(this, ShortcutManager::class.java)?.dynamicShortcuts?.asSequence()
            ?.map { it.id.toIntOrNull() ?: -1 }?.maxOrNull() ?: -1)
            .also { lastShortcutId = it }

      lastShortcutId.let {
         // Returns 0 instead of incrementing past Int.MAX_VALUE.
         if (it == Int.MAX_VALUE)
            0
         else
            ++lastShortcutId
      }
   }
}

@RequiresApi(Build.VERSION_CODES.O)
inline fun <reified T : Any> Context.reifiedRequestPinAddWidget() = requestPinAddWidget(T::class.java)

@RequiresApi(Build.VERSION_CODES.O)
fun <T> Context.requestPinAddWidget(widgetClass: Class<T>) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat
   .getSystemService(this, AppWidgetManager::class.java)?.let {
      // False when the launcher cannot pin. True only means the request was made, not that the
      // widget was added.
      it.isRequestPinAppWidgetSupported && it.requestPinAppWidget(ComponentName(this, widgetClass), null, null)
   } == true

/**
 * Allows using a shortcut to automatically prompt the user to add it to Home Screen (from inside the app).
 */
@RequiresApi(Build.VERSION_CODES.O)
fun Context.requestPinShortcut(shortcutId: String) {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ContextCompat.getSystemService(this, ShortcutManager::class.java)?.let {
      if (it.isRequestPinShortcutSupported) {
         val shortcutInfo = ShortcutInfo.Builder(this, shortcutId).build()
         it.requestPinShortcut(shortcutInfo,
            PendingIntent.getBroadcast(this, 0, it.createShortcutResultIntent(shortcutInfo),
               PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE).intentSender)
      }
   }
}

/**
 * Counts dynamic shortcuts whose id is not all digits, unlike the numeric ids created by
 * addDynamicShortcuts.
 */
fun ShortcutManager.getHistoricAppShortcutRank(): Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) -1 else
   dynamicShortcuts.count { !TextUtils.isDigitsOnly(it.id) }

/**
 * Note: to obtain the original [Uri] from the deep link used to create the shortcut just call: Intent#getData()
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.addDynamicShortcuts(uri: Uri, iconResId: Int, label: String) {
   // Icon.createWithResource needs API 23.
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val iconResource = Icon.createWithResource(this, iconResId)
      addDynamicShortcuts(uri, iconResource, label)
   }
}

/**
 * Note: In case a shortcut was already added for the same [Uri] it will not be added a second time to the list
 * of application shortcuts.
 * To obtain the original [Uri] from the deep link used to create the shortcut just call: Intent#getData()
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.addDynamicShortcuts(uri: Uri, icon: Icon, title: String?) {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContextCompat.getSystemService(this, ShortcutManager::class.java)?.let { sm ->
      val manifestShortcuts = sm.manifestShortcuts
      val manifestShortcutsSize = manifestShortcuts.size
      // Adds nothing when manifest shortcuts already fill every displayed slot.
      if (manifestShortcutsSize < MAX_DISPLAYED_SHORTCUTS) {
         val shortcuts = sm.dynamicShortcuts
         // Shortcuts are deduplicated by intent data, so a Uri already present is skipped.
         if (shortcuts.none { it.intent?.data == uri }) {
            val shortcutId = getNextShortcutId()
            val pinnedShortcutsCount = shortcuts.size + manifestShortcutsSize
            if (pinnedShortcutsCount >= MAX_DISPLAYED_SHORTCUTS) {
               // Keeps the first dynamic shortcuts by rank, as many as leave a slot for the new one,
               // and removes the rest. For example, 1 manifest and 3 dynamic shortcuts remove 1.
               sm.removeDynamicShortcuts(shortcuts.sortedBy { it.rank }.asSequence()
                  .drop(MAX_DISPLAYED_SHORTCUTS - manifestShortcutsSize - 1)
                  .map { it.id }.toList())
            }
            sm.addDynamicShortcuts(listOf(ShortcutInfo.Builder(this, shortcutId.toString()).apply {
               // A null or empty title falls back to R.string.no_title for both labels.
               setShortLabel(title.takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.no_title))
               setLongLabel(title.takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.no_title))
               setRank(sm.getHistoricAppShortcutRank())
               setIcon(icon)
               // This intent carries the extra that isAppOpenedByShortcut reads.
               setIntent(getDynamicShortcutIntent(uri))
            }.build()))
         }
      }
   }
}

/**
 * Note: to obtain the original [Uri] from the deep link used to create the shortcut just call: Intent#getData()
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun getDynamicShortcutIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri).putExtra(
   EXTRA_FROM_APP_SHORTCUT, true)

@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.disableShortcut(shortcutId: String) {
   disableShortcuts(listOf(shortcutId))
}

@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.disableShortcuts(shortcutIds: List<String>) {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContextCompat.getSystemService(this,
      ShortcutManager::class.java)?.disableShortcuts(shortcutIds)
}

@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.enableShortcut(shortcutId: String) {
   enableShortcuts(listOf(shortcutId))
}

@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.enableShortcuts(shortcutIds: List<String>) {
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContextCompat.getSystemService(this,
      ShortcutManager::class.java)?.enableShortcuts(shortcutIds)
}

/**
 * @return `true` whenever the application was opened following a click on a shortcut button otherwise `false`.
 */
fun Intent.isAppOpenedByShortcut(): Boolean = getBooleanExtra(EXTRA_FROM_APP_SHORTCUT, false)

/**
 * Counter shared by every Context in the process. -1 means it has not yet been seeded from
 * ShortcutManager.
 */
private var lastShortcutId: Int = -1
