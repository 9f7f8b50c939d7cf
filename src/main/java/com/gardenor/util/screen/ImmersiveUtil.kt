@file:JvmName("ImmersiveUtil")

package com.gardenor.util.screen

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.gardenor.util.math.BitSet
import com.gardenor.util.math.add
import com.gardenor.util.math.remove

/**
 * Überall das immersive-flag setzen: Die Statusbar wird dann automatisch ausgeblendet.
 *
 * Mit dem entsprechenden Parameter kann man festlegen, ob sich der Benutzer temporär durch bspw.
 * einen Slide die Menüleiste anzeigen lassen darf, um dann durch eine Aktion (bspw. Slide) diese
 * automatisch wieder zu schließen (IMMERSIVE_STICKY) - Andernfalls bleibt sie offen (IMMERSIVE), so
 * dass sie erst durch einen erneuten Aufruf der fullscreen-Funktion wieder gehided wird.
 */
fun Activity.setImmersiveMode(allowVisibleStatusbar: Boolean) {
    // S is checked before R because every S device also passes the R check, so swapping the
    // branches would never reach setImmersiveModeS.
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            setImmersiveModeS(allowVisibleStatusbar)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            setImmersiveModeR(allowVisibleStatusbar)
        }
        else -> {
            setImmersiveModeCompat(allowVisibleStatusbar)
        }
    }
}

/**
 * Überall das immersive-flag setzen: Die Statusbar wird dann automatisch ausgeblendet.
 *
 * Mit dem entsprechenden Parameter kann man festlegen, ob sich der Benutzer temporär durch bspw.
 * einen Slide die Menüleiste anzeigen lassen darf, um dann durch eine Aktion (bspw. Slide) diese
 * automatisch wieder zu schließen (IMMERSIVE_STICKY) - Andernfalls bleibt sie offen (IMMERSIVE), so
 * dass sie erst durch einen erneuten Aufruf der fullscreen-Funktion wieder gehided wird.
 */
@Suppress("DEPRECATION")
private fun Activity.setImmersiveModeCompat(allowVisibleStatusbar: Boolean) {
    // Starts from the current visibility so that unrelated flags already set on the decor view are
    // kept.
    var flags = BitSet(window.decorView.systemUiVisibility)

    flags = add(flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_FULLSCREEN)

    // Only one of IMMERSIVE_STICKY and IMMERSIVE is added, once both are removed, so a flag from an
    // earlier call does not remain.
    flags = remove(flags, View.SYSTEM_UI_FLAG_IMMERSIVE, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    flags = add(flags, if (allowVisibleStatusbar) {
        // Sind die Balken eingeblendet, so werden sie automatisch wieder ausgeblendet
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } else {
        // Auch bei Interaktion werden die Bars nicht wieder ausgeblendet
        View.SYSTEM_UI_FLAG_IMMERSIVE
    })

    // This assignment replaces the whole visibility value, so it must hold the merged flags, not
    // just the new ones.
    window.decorView.systemUiVisibility = flags.value
}

/**
 * Überall das immersive-flag setzen: Die Statusbar wird dann automatisch ausgeblendet.
 *
 * Mit dem entsprechenden Parameter kann man festlegen, ob sich der Benutzer temporär durch bspw.
 * einen Slide die Menüleiste anzeigen lassen darf, um dann durch eine Aktion (bspw. Slide) diese
 * automatisch wieder zu schließen - Andernfalls bleibt sie offen, so
 * dass sie erst durch einen erneuten Aufruf der fullscreen-Funktion wieder gehided wird.
 */
@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.R)
private fun Activity.setImmersiveModeR(allowVisibleStatusbar: Boolean) {

    // With no insets controller nothing is changed and no error is raised.
    window.insetsController?.let { controller ->

        // Define the system bars behavior
        controller.systemBarsBehavior = if (allowVisibleStatusbar) {
            // User can swipe the transient bars to show
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // System bars appear on a swipe from the edge of the screen.
            WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
        }

        // Hide the Status and Navigation bars
        controller.hide(WindowInsets.Type.systemBars())
    }
}


/**
 * Überall das immersive-flag setzen: Die Statusbar wird dann automatisch ausgeblendet.
 *
 * Mit dem entsprechenden Parameter kann man festlegen, ob sich der Benutzer temporär durch bspw.
 * einen Slide die Menüleiste anzeigen lassen darf, um dann durch eine Aktion (bspw. Slide) diese
 * automatisch wieder zu schließen - Andernfalls bleibt sie offen, so
 * dass sie erst durch einen erneuten Aufruf der fullscreen-Funktion wieder gehided wird.
 */
@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.S)
private fun Activity.setImmersiveModeS(allowVisibleStatusbar: Boolean) {

    window.insetsController?.let { controller ->

        // Define the system bars behavior
        controller.systemBarsBehavior = if (allowVisibleStatusbar) {
            // User can swipe the transient bars to show
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // System bars appear on a swipe from the edge of the screen.
            WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
        }

        // Hide the Status and Navigation bars
        controller.hide(WindowInsets.Type.systemBars())
    }
}

/**
 * Shows the bars again using the same API-level split as setImmersiveMode.
 */
fun Activity.unsetImmersiveMode() {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            unsetImmersiveModeS()
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            unsetImmersiveModeR()
        }
        else -> {
            unsetImmersiveModeCompat()
        }
    }
}

@Suppress("DEPRECATION")
fun Activity.unsetImmersiveModeCompat() {
    // Both IMMERSIVE and IMMERSIVE_STICKY are cleared because the caller need not know which one
    // setImmersiveMode added.
    var flags = BitSet(window.decorView.systemUiVisibility)

    flags = remove(flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, View.SYSTEM_UI_FLAG_FULLSCREEN)

    flags = remove(flags, View.SYSTEM_UI_FLAG_IMMERSIVE, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    window.decorView.systemUiVisibility = flags.value
}

/**
 * The behavior is set to 0, which is not one of the annotated behavior constants, hence the
 * WrongConstant suppression.
 */
@SuppressLint("WrongConstant")
@RequiresApi(Build.VERSION_CODES.R)
private fun Activity.unsetImmersiveModeR() {

    window.insetsController?.let { controller ->
        // Reset the system bars behavior
        controller.systemBarsBehavior = 0

        // SHOW the Status and Navigation BARS
        controller.show(WindowInsets.Type.systemBars())
    }

}

@Suppress("DEPRECATION")
@RequiresApi(Build.VERSION_CODES.S)
private fun Activity.unsetImmersiveModeS() {

    // Unlike the R path, this resets the behavior to BEHAVIOR_SHOW_BARS_BY_SWIPE instead of 0.
    window.insetsController?.let { controller ->
        // Reset the system bars behavior
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE

        // SHOW the Status and Navigation BARS
        controller.show(WindowInsets.Type.systemBars())
    }

}

@Suppress("DEPRECATION")
fun Activity.setFullScreenMode() {
    // From R on only the status bars are hidden; below R the window-level FLAG_FULLSCREEN is used
    // instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.hide(WindowInsets.Type.statusBars())
    } else {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}

@Suppress("DEPRECATION")
fun Activity.unsetFullScreenMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.show(WindowInsets.Type.statusBars())
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}


/**
 * Immersives Fullscreen (Statusbar ausblenden, aber dennoch temporär einblenden können)
 */
fun Activity.setImmersiveFullscreenMode(allowVisibleStatusbar: Boolean) {
    setImmersiveMode(allowVisibleStatusbar)
    // From R on setImmersiveMode already hides all system bars, status bars included, so the extra
    // fullscreen step is needed only below R.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        setFullScreenMode()
    }
}

/**
 * Standard (Statusbar einblenden)
 */
fun Activity.unsetImmersiveFullscreenMode() {
    unsetImmersiveMode()
    // From R on unsetImmersiveMode already shows all system bars, so the window flag only has to
    // be cleared below R.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        unsetFullScreenMode()
    }
}
