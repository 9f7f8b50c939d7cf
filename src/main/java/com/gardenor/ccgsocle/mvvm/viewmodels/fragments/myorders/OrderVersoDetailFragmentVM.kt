/*
 * Backs the back side of an order stub: it gives the poster URL and, on back, flips the stub when
 * the host is CurrentOrderStubActivity.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.myorders

import android.content.Context
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.activities.mytickets.CurrentOrderStubActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class OrderVersoDetailFragmentVM(
        val order: IOrder
): BaseViewModel() {

    /**
     * Getters
     */
    fun getMoviePoster(): String {
        // If the showtime or movie is missing, an empty string comes back instead of throwing.
        if (order.orderShowtime != null && order.orderShowtime.orderMovie != null) {
            var path = order.orderShowtime.orderMovie.poster

            if (path.startsWith("//")) {
                path = "http:$path"
            }

            return path
        } else {
            return ""
        }
    }

    /**
     * Methods
     */
    fun onBackPressed(context: Context) {
        // Any other context makes back a no-op.
        if (context is CurrentOrderStubActivity) {
            context.flipStub()
        }
    }
}
