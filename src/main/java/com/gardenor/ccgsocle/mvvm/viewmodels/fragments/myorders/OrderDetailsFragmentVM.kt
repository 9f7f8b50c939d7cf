/*
 * Turns one order into display strings and View visibility flags for a layout to bind, and opens
 * the cancellation page in a web view. The rate lines and the three barcode fields are computed
 * once, at construction, from the order passed in. The getters read `order` on every call. Because
 * `order` is a var, assigning a new order changes what the getters return but leaves those
 * precomputed fields as they were.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.webview.AnnulationWebViewActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class OrderDetailsFragmentVM(
        var order: IOrder): BaseViewModel() {

    // Data for binding with layout
    var maxLines: Int = order.orderShowtime.ratesToJustify.size
    /**
     * Puts one rate on each line, so `maxLines` matches the line count: ["A","B"] gives "A\nB" and
     * 2, and an empty list gives "" and 0.
     */
    var ratesToJustify: String = order.orderShowtime.ratesToJustify.joinToString("\n")
    /**
     * This flag and the next are always opposite; INVISIBLE keeps the view's space in the layout.
     */
    val barcodeVisibility = if (order.orderCode.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    val noBarcodeVisibility = if (order.orderCode.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    val noBarcodeMessage = getString(R.string.qrcode_not_available)

    /**
     * Getters
     */
    fun getMovieTitle(): String = getString(R.string.title_version,
            order.orderShowtime.orderMovie.title,
            order.orderShowtime.version)
    fun getDate(): String = order.startDateStr
    fun getTheatre(): String = order.orderShowtime.theater.name
    fun getSeats(): String {
        return if (TextUtils.isEmpty(order.orderShowtime.chairs)) {
            // With no chairs listed, only the seat count is formatted, and that count also picks
            // the plural form.
            resources.getQuantityString(R.plurals.X_seats, order.seatsCount, order.seatsCount)
        } else {
            // Everything from the last hyphen of the formatted text is dropped; if there is no
            // hyphen, the text is kept whole.
            resources.getQuantityString(R.plurals
                    .X_seats_colon_Y, order.seatsCount, order.seatsCount, order.orderShowtime.chairs).substringBeforeLast("-")
        }
    }

    /**
     * Zero glasses gives an empty string rather than a "0" label.
     */
    fun getGlassCount() = if (order.orderShowtime.glassesCount != 0)
        getString(R.string.glasses_colon, order.orderShowtime.glassesCount) else ""
    fun getHour(): String = order.hourStr
    fun getMoviePoster(): String = order.orderShowtime.orderMovie.poster
    /**
     * A null code becomes a single space, so the barcode source is never empty.
     */
    fun getBarcodeSource(): String = (order.orderCode ?: " ").toUpperCase()

    /**
     * Shown exactly when the next method hides its view, so the cancel button and the "impossible"
     * text never show together.
     */
    fun getTextCancellationButtonVisibility(): Int {
        return if (order.cancellationUrl.isNullOrEmpty())
            View.GONE
        else
            View.VISIBLE
    }
    fun getTextCancellationImpossibleVisibility(): Int {
        return if (order.cancellationUrl.isNullOrEmpty())
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Methods
     */
    fun onClickCancellationButton(context: Context) {
        val annulationTextTitle = context.getString(R.string.annuler)
        // The button is only visible when the URL is non-empty, so a click normally parses a real
        // URL.
        val uri = Uri.parse(order.cancellationUrl)

        AnnulationWebViewActivity.openMe(context, annulationTextTitle, uri, order)
    }
}
