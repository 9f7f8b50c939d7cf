package com.gardenor.ccgsocle.mvvm.listing.ondisplay

import android.view.View
import android.widget.Checkable
import androidx.fragment.app.FragmentManager
import com.basesdk.model.IFilterUI
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.local_sdk.model.FilteringWrapperParcelable

/**
 * A listing's amenities filter: its premium filter, shown when premiums are enabled, is switched on and off, and the
 * listener is told of the filters then selected.
 */
abstract class BaseAmenitiesFilterVM(
    protected val mFilteringWrapper: FilteringWrapperParcelable,
    fragmentManager: FragmentManager?,
    private val listener: OnFilterSelectedListener?,
    private val premiumsEnabled: Boolean
) : BaseViewModel() {

    abstract val premiumFilterUi: IFilterUI?

    abstract fun activatePremiumFilter()

    abstract fun deactivatePremiumFilter()

    fun getPremiumFilterVisibility() = if (premiumsEnabled && premiumFilterUi != null) View.VISIBLE else View.GONE

    /** The premium switch was tapped: its new state adds or removes the premium filter. */
    fun onPremiumFilterClick(view: View) {
        if ((view as Checkable).isChecked) activatePremiumFilter() else deactivatePremiumFilter()
        listener?.onFilterSelected(mFilteringWrapper.selectedFilters)
    }

    interface OnFilterSelectedListener {
        fun onFilterSelected(selectedFilters: List<IFilterUI>)
    }
}
