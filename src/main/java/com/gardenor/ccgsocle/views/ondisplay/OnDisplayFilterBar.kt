/*
 * Inflates fragment_pager_ice and appends an ICE switch and a text of the selected filter names.
 * It registers itself as the filter view model's listener, so each selection rewrites that text.
 */
package com.gardenor.ccgsocle.views.ondisplay

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.basesdk.model.IFilterUI
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentPagerIceBinding
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.AmenitiesFilterVM
import com.gardenor.ccgsocle.mvvm.listing.ondisplay.BaseAmenitiesFilterVM
import com.gardenor.local_sdk.model.FilteringWrapperParcelable
import com.gardenor.local_sdk.model.`object`.CCGFilter
import com.gardenor.local_sdk.model.`object`.FilterUI

/**
 * The on-display tab: fragment_pager_ice with the amenities filter bar, whose switch turns the premium (ICE) filter
 * on and off, and the names of the filters selected.
 */
class OnDisplayFilterBar(activity: FragmentActivity) : BaseAmenitiesFilterVM.OnFilterSelectedListener {
    val root = FragmentPagerIceBinding.inflate(activity.layoutInflater).root
    private val selectedText = TextView(activity)
    /**
     * Builds one FilterUI per CCGFilter, passing -1 as the second argument and true as the third
     * only for ICE.
     */
    private val filterVM = AmenitiesFilterVM(FilteringWrapperParcelable(CCGFilter.values().map { FilterUI(it, -1, it == CCGFilter.ICE) }),
        activity.supportFragmentManager, this, true)

    init {
        root.addView(SwitchCompat(activity).apply {
            setText(R.string.ice)
            // Both the switch's visibility and its clicks come from the view model.
            visibility = filterVM.getPremiumFilterVisibility()
            setOnClickListener(filterVM::onPremiumFilterClick)
        })
        root.addView(selectedText)
    }

    override fun onFilterSelected(selectedFilters: List<IFilterUI>) {
        // Names are joined with the default ", " separator, and an empty selection clears the
        // text. Each item must be a FilterUI, or the cast fails.
        selectedText.text = selectedFilters.joinToString { (it as FilterUI).filter.getUiName(root.context) }
    }
}
