@file:JvmName("ResourcesUtil")

package com.gardenor.util.resource

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.AttrRes
import com.gardenor.util.primitives.ReflectionUtil

private val TAG = "ResourceUtil"

@Throws(Resources.NotFoundException::class)
fun Context.getResourceName(@AnyRes id: Int): String = resources.getResourceEntryName(id)

/**
 * Get the integer id of a resource of type [resourceClass] given its [name]
 * @return 0 if the id can't be found.
 */
fun getResourceId(resourceClass: Class<*>, name: String): Int {
    // A missing field gives 0, the same value as an inaccessible one. getInt(null) reads a static
    // field.
    return try {
        val field = ReflectionUtil.getField(resourceClass, name)
        field?.getInt(null) ?: 0
    } catch (e: IllegalAccessException) {
        // Unable to find resource with the given name
        0
    }
}

fun Context.getAndroidViewDimen(identifier: String): Int {
    val id = resources.getIdentifier(identifier, "dimen", "android")
    // getIdentifier returns 0 for an unknown name, so 0 is returned instead of throwing.
    return if (0 == id) 0 else resources.getDimensionPixelSize(id)
}

inline fun <R> Resources.useTypedArray(@ArrayRes arrayId: Int, block: (TypedArray) -> R): R {
    val typedArray = obtainTypedArray(arrayId)
    // The array is recycled once block returns or throws, so block must not keep a reference to it.
    return try { block(typedArray) } finally { typedArray.recycle() }
}

/**
 * Get a URI for a given resource id without knowing which type of resource (drawable, raw etc...)
 */
fun Context.getResourceUri(@AnyRes resId: Int): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resId))
        .appendPath(resources.getResourceTypeName(resId))
        .appendPath(resources.getResourceEntryName(resId))
        .build()
}

fun TypedArray.requireString(index: Int): String {
    // Throws IllegalArgumentException when the entry is missing or not a string.
    return requireNotNull(getString(index)) {
        "No string for provided index"
    }
}

fun Context.getColorFromAttribute(@AttrRes attribute: Int): Int {
    val typedValue = TypedValue()
    // The resolve result is ignored, so an attribute missing from the theme returns 0.
    theme.resolveAttribute(attribute, typedValue, true)
    return typedValue.data
}
