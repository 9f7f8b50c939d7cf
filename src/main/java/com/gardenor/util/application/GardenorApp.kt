package com.gardenor.util.application

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

/**
 * Information about an app that can be launched or opened in the Play Store.
 */
data class GardenorApp @JvmOverloads constructor(
   /**
    * The app's short name
    */
   var name: String,
   /**
    * Google playstore's package name
    */
   var packageName: String,
   /**
    * Launcher icon
    */
   @DrawableRes var iconResId: Int,
   /**
    * If provided, the app will be opened using the tracked url instead of directly contacting the Playstore
    */
   var trackedUrl: String? = null,
) {
   fun launch(context: Context) = context.launchApp(packageName)
   fun isInstalled(context: Context) = context.isAppInstalled(packageName)
   fun isRunning(context: Context) = context.isCurrentApp(packageName)
   @JvmOverloads
   fun launchTrackedPlaystore(context: Context, parameters: CampaignParameters? = null) {
      // A null or blank trackedUrl falls back to launchPlaystore. When trackedUrl is used,
      // parameters are ignored.
      trackedUrl?.takeIf { it.isBlank().not() }?.also {
         context.startActivity(Intent(Intent.ACTION_VIEW, it.toUri()))
      } ?: launchPlaystore(context, parameters)
   }

   /**
    * Overloads let Java callers omit parameters.
    */
   @JvmOverloads
   fun launchPlaystore(context: Context, parameters: CampaignParameters? = null) =
      context.launchPlayStore(packageName, parameters)

   fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, iconResId)
}
