/*
 * Backs the "all theaters" row of one agglomeration in the locality selector. The row shows a
 * checkmark when the selected locality has the agglomeration's code, and a title built from its
 * theater count. A click forwards the enclosing row, the agglomeration and a true flag to the
 * locality click listener.
 */
package com.gardenor.ccgsocle.mvvm.listing.selector

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class AllTheatersOfAggloVM(agglo: IAgglomeration, localitySelected: ILocality?,
                           onLocalityClickListener: BaseLocalityVM.OnLocalityClickListener): BaseViewModel() {
    val agglo = agglo;
    val localitySelected = localitySelected
    val onLocalityClickListener = onLocalityClickListener

    fun getCheckmarkVisibility(): Int {
        // The checkmark shows only when all three hold. An empty agglomeration code never matches,
        // not even an empty selected code.
        return if (localitySelected != null && !TextUtils.isEmpty(agglo.code) && agglo.code == localitySelected.code) View.VISIBLE else View.GONE
    }

    fun getTitle(context: Context): String {
        return getString(context, R.string.all_rooms_X, agglo.theaters?.size);
    }

    /**
     * Both parent casts need the clicked view to sit inside two nested LinearLayouts, otherwise a
     * ClassCastException is thrown.
     */
    fun onClick(view: View) {
        // The listener expects the row layout two levels above the clicked view
        onLocalityClickListener.onLocalityClick((view.parent as LinearLayout).parent as LinearLayout, agglo, true);
    }

    companion object {
        /**
         * Exposed as a static field so Java code can read the row layout without going through the
         * companion.
         */
        @JvmField
        val LAYOUT_ID = R.layout.item_all_theaters_of_agglo;
    }

}
