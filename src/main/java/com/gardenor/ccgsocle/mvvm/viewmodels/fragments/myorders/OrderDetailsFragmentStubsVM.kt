/*
 * Formats one order for its ticket stub view: movie, showtime text, theater, seat and glasses
 * counts, poster and barcode. Values come straight from the order's showtime and ticket lines. The
 * back and flip actions take effect only when the context is a CurrentOrderStubActivity.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import android.view.View
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderDetailsFragmentStubsVM(order: IOrder) : BaseViewModel() {
    var order: IOrder = order


    fun getMovieTitle(context: Context): String {
        return order.orderShowtime.orderMovie.title
    }

    fun getDate(): String {
        // startDate is read as epoch milliseconds and formatted in the device locale and time
        // zone.
        val date = Date(order.orderShowtime.startDate)
        // Short weekday, month/day, then 12-hour time with the AM/PM marker.
        val format = SimpleDateFormat("EEE MM/dd 'at' h':'mm a", Locale.getDefault())

        return format.format(date)
    }

    fun getContentDescription(): String {
        val date = Date(order.orderShowtime.startDate)
        // Same instant with full weekday and month names, for spoken descriptions.
        val format = SimpleDateFormat("EEEE MMMM dd 'at' h':'mm a", Locale.getDefault())

        return format.format(date)
    }

    fun getTheatre(): String {
        return order.orderShowtime.theater.name
    }

    fun getTheatreVisibility(): Int {
        return if (order.orderShowtime.theater.name.length == 0) View.GONE else View.VISIBLE
    }

    fun getSeats(context: Context): String {
        if (order.seatsCount != 0) {
            // The result keeps only the text before the last hyphen. If there is no hyphen, the
            // whole string is returned.
            return context.resources.getQuantityString(R.plurals.X_seats_colon_Y, order.seatsCount, order.seatsCount, order.orderShowtime.chairs).substringBeforeLast("-")
        } else {
            // Donation lines are not seats
            var seatcount = 0
            // Example: lines of 2 adult tickets and 1 "Donation" give 2. The match ignores case
            // via the default locale.
            for (line in order.ticketLines) {
                if (!line.itemDescription.toLowerCase().contains("donation")) {
                    seatcount += line.quantity;
                }
            }
            return context.resources.getQuantityString(R.plurals.X_seats, seatcount, seatcount)
        }
    }

    fun getGlassCount(context: Context): String {
        // Zero gives an empty string, and the visibility getter below hides the view in the same
        // case.
        return if (order.orderShowtime.glassesCount != 0) context.getString(
            R.string.glasses_colon,
            order.orderShowtime.glassesCount
        ) else {
            ""
        }
    }

    fun getGlassCountVisibility(): Int {
        return if (order.orderShowtime.glassesCount != 0) View.VISIBLE else View.GONE
    }

    fun getHour(): String {
        return order.hourStr
    }

    fun getMoviePoster(): String {
        // Empty when the showtime or movie is missing. A protocol-relative poster address starting
        // with "//" gets an "http:" prefix so it can be loaded.
        return if (order.orderShowtime == null || order.orderShowtime.orderMovie == null) "" else {
            var poster = order.orderShowtime.orderMovie.poster

            if (poster.startsWith("//")) {
                poster = "http:$poster"
            }

            poster
        }
    }


    fun getBarcodeSource(): String {
        // The whole barcode URL is uppercased, path included.
        return order.barcodeUrl.toUpperCase()
    }

    fun onBackPressed(context: Context) {
        // Does nothing unless the view is hosted by CurrentOrderStubActivity.
        if (context is CurrentOrderStubActivity) {
            context.onBackPressed()
        }
    }
    fun onViewDetailsClick(context: Context){
        // Flipping is likewise limited to CurrentOrderStubActivity hosts.
        if (context is CurrentOrderStubActivity) {
            context.flipStub()
        }
    }
}
