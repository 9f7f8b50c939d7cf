package com.gardenor.core.ads.google

import com.google.android.gms.ads.AdListener

/**
 * Ignores every event, for banners whose events nobody should get any more.
 */
object EmptyAdListener : AdListener()
