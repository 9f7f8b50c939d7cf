package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.IFilterUI
import com.basesdk.model.interfaces.IFilter
import kotlinx.parcelize.Parcelize

/**
 * A filter offered on a listing, with its icon (-1 for none).
 */
@Parcelize
data class FilterUI(val filter: IFilter, val iconRes: Int, private val premium: Boolean) : IFilterUI {
    override fun isPremiumFilter() = premium
}
