/*
 * Builds an order footer from a price in cents, where "1250" shows as $12.50, followed by the card
 * type and ending.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

class TicketFooterVM(
        private val price: String,
        private val typeCard: String,
        private val cardEnding: String) : TicketVM(1) {

    // price is expressed in cents
    fun getPaymentDetails() = "$" + "%.2f".format(price.toDouble() / 100)

    fun getPaymentTotal() = "$" + "%.2f".format(price.toDouble() / 100) + " charged to " + typeCard + " ending " + cardEnding
}
