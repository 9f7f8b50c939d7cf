package com.gardenor.ccgsocle.mvvm.listing.myorders

/**
 * A row of an order's receipt; its viewType tells OrderTicketAdapter the row's kind: 0 header,
 * 1 footer, 2 line, 3 separator.
 */
open class TicketVM(val viewType: Int)
