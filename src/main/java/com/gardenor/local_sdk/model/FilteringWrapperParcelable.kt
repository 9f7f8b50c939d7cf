package com.gardenor.local_sdk.model

import android.os.Parcelable
import com.basesdk.model.IFilterUI
import kotlinx.parcelize.Parcelize

/**
 * The filters a listing offers and those the user selected.
 */
@Parcelize
class FilteringWrapperParcelable(
    val availableFilters: List<IFilterUI>? = null,
    val selectedFilters: MutableList<IFilterUI> = ArrayList()
) : Parcelable
