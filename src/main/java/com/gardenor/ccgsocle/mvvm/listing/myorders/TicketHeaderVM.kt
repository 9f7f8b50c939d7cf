/*
 * Supplies an order summary header from an IOrder: movie title, formatted showtime, theatre name
 * and seat count. Each getter reads the order again on every call, and the theatre row is hidden
 * when its name is empty.
 */
package com.gardenor.ccgsocle.mvvm.listing.myorders

import android.content.Context
import android.view.View
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TicketHeaderVM(private val order: IOrder) : TicketVM(0) {
    fun getMovieTitle(): String = order.orderShowtime.orderMovie.title
    /**
     * Date reads startDate as epoch milliseconds, and the pattern gives the weekday, month/day,
     * "at", then 12-hour time with an AM/PM marker in the device locale.
     */
    fun getDate(): String = order.orderShowtime.let { showtime -> SimpleDateFormat("EEE MM/dd 'at' h':'mm a", Locale.getDefault()).format(Date(showtime.startDate)) }
    fun getTheatre(): String = order.orderShowtime.theater.name
    fun getTheatreVisibility() = if (order.orderShowtime.theater.name.isEmpty()) View.GONE else View.VISIBLE

    // Without a seat count, seats are counted from the ticket lines, leaving out donations
    fun getSeats(context: Context): String =
            if (order.seatsCount != 0)
                /**
                 * The plural form is chosen by seatsCount, and the text from its last "-" onward
                 * is dropped.
                 */
                context.resources
                        .getQuantityString(R.plurals.X_seats_colon_Y,
                                order.seatsCount,
                                order.seatsCount,
                                order.orderShowtime.chairs)
                        .substringBeforeLast("-")
            else {
                // The same sum picks the plural form and fills it. For example, lines of 2 and 1
                // tickets plus a donation line give 3.
                context.resources
                        .getQuantityString(R.plurals.X_seats, order.ticketLines
                                .filter { !it.itemDescription.toLowerCase().contains("donation") }
                                .fold(0, { acum, line -> acum + line.quantity }),
                                order.ticketLines
                                        .filter { !it.itemDescription.toLowerCase().contains("donation") }
                                        .fold(0, { acum, line -> acum + line.quantity }))
            }

    fun getTitle(context: Context): String = context.getString(R.string.order_summary)
}
