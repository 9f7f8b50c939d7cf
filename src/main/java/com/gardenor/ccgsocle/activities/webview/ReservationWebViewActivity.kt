package com.gardenor.ccgsocle.activities.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.basesdk.model.interfaces.IMovie
import com.basesdk.model.interfaces.ISchedule
import com.basesdk.model.interfaces.IShowtime
import com.gardenor.ccgsocle.utils.BundleManager

/**
 * The web page that books seats for a showtime, at its reservation URL. With no URL nothing opens.
 */
class ReservationWebViewActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun openMe(context: Context, title: String, showtime: IShowtime, schedule: ISchedule?, movie: IMovie?) {
            if (showtime.reservationUrl.isNullOrEmpty()) return
            val intent = Intent(context, ReservationWebViewActivity::class.java)
            BundleManager().attachUri(Uri.parse(showtime.reservationUrl)).attachString(title).into(intent)
            context.startActivity(intent)
        }
    }
}
