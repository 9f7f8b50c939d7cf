package com.gardenor.ccgsocle

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** Starts the manifest's launcher activity with the intent Android gives it. */
fun launchApp(): Activity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The texts of the shown TextViews under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** FileProvider keeps its roots in a static cache, which outlives each test's data folder. */
fun clearFileProviderCache() =
    ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
