package com.gardenor.ccgsocle.mvvm.listing.selector

import android.widget.LinearLayout
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

/**
 * The base of the locality lists' view models.
 */
abstract class BaseLocalityVM : BaseViewModel() {

    interface OnLocalityClickListener {
        /**
         * [row] is the clicked row's layout; [allTheaters] is true for an agglomeration's "all rooms" row.
         */
        fun onLocalityClick(row: LinearLayout, locality: ILocality, allTheaters: Boolean)
    }
}
