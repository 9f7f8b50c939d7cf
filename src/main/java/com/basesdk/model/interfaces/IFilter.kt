/*
 * Declares a parcelable filter with an id, a kind, and short and display names read through a
 * Context.
 */
package com.basesdk.model.interfaces

import android.content.Context
import android.os.Parcelable
import com.basesdk.model.FilterType

interface IFilter : Parcelable {
    val id: String
    val filterType: FilterType

    fun getShortName(context: Context): String

    fun getUiName(context: Context): String
}
