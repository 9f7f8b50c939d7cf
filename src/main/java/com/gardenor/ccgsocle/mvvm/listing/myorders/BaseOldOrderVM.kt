package com.gardenor.ccgsocle.mvvm.listing.myorders

import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders.OldTicketsVM

/**
 * What the stub of an old order shows: the movie's title and poster, and when it was seen.
 */
open class BaseOldOrderVM(globalVM: OldTicketsVM?, private val order: IOrder) {
    fun getTitle(): String = order.orderShowtime.orderMovie.title
    fun getDate(): String = "${order.startDateStr}, ${order.hourStr}"
    fun getPosterUrl(): String = order.orderShowtime.orderMovie.poster.let { if (it.startsWith("//")) "http:$it" else it }
}
