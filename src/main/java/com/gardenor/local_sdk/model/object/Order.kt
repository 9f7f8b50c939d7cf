/*
 * Models of an order as the API returns it: an Order holds one Showtime, which holds its Movie and
 * Theater, and the Order also holds its TicketLines. All are plain holders read through the SDK
 * interfaces; only the anonymous-user flag can change after construction.
 */
package com.gardenor.local_sdk.model.`object`

import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IShowtime
import com.basesdk.model.interfaces.ITicketLine
import java.io.Serializable
import java.util.Date

/**
 * An order as the API returns it.
 */
class Order(
    private val ccgId: String,
    private val orderShowtime: Showtime,
    private val seatsCount: Int,
    private val ticketLines: List<TicketLine>,
    private val startDateStr: String,
    private val hourStr: String,
    private val orderCode: String?,
    private val cancellationUrl: String?,
    private val barcodeUrl: String,
    private var ofAnonymousUser: Boolean = false,
    private val cancelled: Boolean,
    private val totalPrice: String,
    private val cardType: String,
    private val cardEnding: String
) : IOrder {
    override fun isOfAnonymousUser() = ofAnonymousUser
    /**
     * This is the one mutable field. It defaults to false and can be set afterwards to tie the
     * order to the anonymous user.
     */
    override fun setOfAnonymousUser(ofAnonymousUser: Boolean) {
        this.ofAnonymousUser = ofAnonymousUser
    }
    override fun getCCGId() = ccgId
    override fun getOrderShowtime(): IShowtime = orderShowtime
    override fun getSeatsCount() = seatsCount
    override fun getTicketLines(): List<ITicketLine> = ticketLines
    override fun getStartDateStr() = startDateStr
    override fun getHourStr() = hourStr
    override fun getOrderCode() = orderCode
    override fun getCancellationUrl() = cancellationUrl
    override fun getBarcodeUrl() = barcodeUrl
    override fun isCancelled() = cancelled
    override fun getTotalPrice() = totalPrice
    override fun getCardType() = cardType
    override fun getCardEnding() = cardEnding
}

/**
 * The showtime of an order; getDate and getStartDate give the same instant, once as a Date and
 * once as a Long.
 */
class Showtime(
    private val reservationUrl: String?,
    private val startDate: Long,
    private val orderMovie: Movie,
    private val theater: Theater,
    private val chairs: String?,
    private val glassesCount: Int,
    private val ratesToJustify: List<String>,
    private val version: String
) : IShowtime {
    override fun getReservationUrl() = reservationUrl
    /**
     * A new Date is built from startDate in milliseconds on each call, so changing the returned
     * Date leaves the showtime as it was.
     */
    override fun getDate() = Date(startDate)
    override fun getStartDate() = startDate
    override fun getOrderMovie() = orderMovie
    override fun getTheater() = theater
    override fun getChairs() = chairs
    override fun getGlassesCount() = glassesCount
    override fun getRatesToJustify() = ratesToJustify
    override fun getVersion() = version
}

/**
 * One line of the order: a description, a quantity and an Int price. Like Rendition and Theater,
 * it is Serializable.
 */
class TicketLine(private val itemDescription: String, private val quantity: Int, private val price: Int) : ITicketLine, Serializable {
    override fun getItemDescription() = itemDescription
    override fun getQuantity() = quantity
    override fun getPrice() = price
}
