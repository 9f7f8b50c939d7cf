/*
 * Holds one priced line of a ticket summary. With hasToFormat, 1250 shows as $12.50, and otherwise
 * 12.5 shows as $12.50.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

class TicketLineVM(
        private val description: String,
        private val price: Float,
        val hasToFormat: Boolean,
        private val descriptionTalkBack: String = "") : TicketVM(2) {

    // When hasToFormat is set, price is expressed in cents
    fun getLinePrice() = if (hasToFormat) "$" + "%.2f".format(price.toDouble() / 100) else "$" + "%.2f".format(price)
    fun getLineLabel() = description

    fun getContentDescription() = descriptionTalkBack

}
