/*
 * Supplies the premium-filter hooks that the amenities filter base class calls. A premium entry
 * exists only when some filter in the wrapper's available list reports itself as premium.
 * Activating adds that entry to the wrapper's selected filters, and deactivating removes it, so
 * both calls act on state shared with the base class.
 */
package com.gardenor.ccgsocle.mvvm.listing.ondisplay

import androidx.fragment.app.FragmentManager
import com.basesdk.model.IFilterUI
import com.gardenor.local_sdk.model.FilteringWrapperParcelable
import com.gardenor.local_sdk.model.`object`.CCGFilter
import com.gardenor.local_sdk.model.`object`.FilterUI

class AmenitiesFilterVM(filteringWrapper: FilteringWrapperParcelable,
                        fragmentManager: FragmentManager?,
                        listener: BaseAmenitiesFilterVM.OnFilterSelectedListener?,
                        premiumsEnabled: Boolean) : BaseAmenitiesFilterVM(filteringWrapper, fragmentManager, listener, premiumsEnabled) {

    /**
     * Each read builds a new entry rather than returning the matched filter, and gives null when
     * no available filter is premium. The assertion throws if availableFilters is null.
     */
    override val premiumFilterUi: IFilterUI?
        get() {
            for (filterUI in mFilteringWrapper.availableFilters!!) {
                if (filterUI.isPremiumFilter()) {
                    return FilterUI(CCGFilter.ICE, -1, true)
                }
            }
            return null
        }

    override fun activatePremiumFilter() {
        // Precondition: some available filter must be premium, otherwise the getter returns null
        // and the assertion throws.
        mFilteringWrapper.selectedFilters.add(premiumFilterUi!!)
    }

    override fun deactivatePremiumFilter() {
        mFilteringWrapper.selectedFilters.remove(premiumFilterUi)
    }
}
