package com.gardenor.core.ads.interfaces

import com.google.android.gms.ads.AdSize

/**
 * Args of one ad network. Sizes and custom targeting only apply where the network has them.
 */
interface EasyAdArgs {
    val adUnitId: String

    val adSizes: List<AdSize>
        get() = emptyList()

    fun addCustomTargeting(key: String, value: String) {}

    fun addCustomTargeting(key: String, values: List<String>) {}
}
