/*
 * Extension that reports whether a banner view has an ad unit id set.
 */
package com.gardenor.core.ads.google

import com.google.android.gms.ads.BaseAdView

fun BaseAdView.hasUnitId(): Boolean = adUnitId != null
